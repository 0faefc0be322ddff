package projects.tanks.multiplatform.entrance.model.entrance.logging

/**
 * Модель логирования UX экранов регистрации.
 */
interface IRegistrationUXLoggerModelBase
