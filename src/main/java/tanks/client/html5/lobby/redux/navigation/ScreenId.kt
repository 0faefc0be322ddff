/*
 * Gives every screen id a display name and a button key, both taken from its runtime class name.
 */
package tanks.client.html5.lobby.redux.navigation

import java.util.Locale

interface ScreenId {
    val buttonName: String
        get() {
            // Lobby.Home gives NAVIGATION_BUTTON_HOME, with the case change following the default
            // locale.
            return "NAVIGATION_BUTTON_${this::class.simpleName!!.uppercase(Locale.getDefault())}"
        }

    val name: String
        get() {
            return this::class.simpleName!!
        }
}
