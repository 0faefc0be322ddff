/*
 * Navigation state that holds the current screen, a stack of screen ids and flags, starting on a
 * fresh Loader.
 */
package tanks.client.html5.lobby.redux.navigation

data class Screen(
    val current: ScreenId = NavigationRoot.System.Loader(),
    val foreground: Boolean = false,
    val screenStack: List<ScreenId> = emptyList(),
    val enableBack: Boolean = true
)
