/*
 * The six categories that SettingsChangeCategory can place into Settings.currentCategory.
 */
package tanks.client.html5.lobby.redux.settings

enum class SettingsCategory {
    ACCOUNT,
    GRAPHIC,
    SOUND,
    GAME,
    CONTROL,
    HUD
}
