package alternativa.osgi.service.locale

/**
 * The localization service is the locale service under its other name: one registration serves both.
 */
typealias LocalizationService = LocaleService
