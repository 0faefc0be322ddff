package alternativa.osgi.service.locale

/**
 * Languages of the client, named by their ISO 639-1 codes.
 */
enum class Lang {
	EN, RU, UK, DE, PT, PL, ES;

	/**
	 * The language code, upper case, as the server expects it in "lang".
	 */
	fun id(): String = name
}
