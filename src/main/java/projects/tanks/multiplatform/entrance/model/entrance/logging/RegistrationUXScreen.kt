package projects.tanks.multiplatform.entrance.model.entrance.logging

/**
 * Метки экранов для точки перехода.
 */
enum class RegistrationUXScreen

{
    // Destinations passed to logNavigationStart and written there by the enum codec.
    MAIN,
    VK,
    FACEBOOK,
    PARTNER,
    LOGIN,
    SITE,
    TUTORIAL,
    STANDALONE
}
