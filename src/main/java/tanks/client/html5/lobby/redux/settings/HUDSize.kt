/*
 * Three HUD size levels, declared from smallest to largest.
 */
package tanks.client.html5.lobby.redux.settings

enum class HUDSize {
    SMALL,
    MEDIUM,
    LARGE
}
