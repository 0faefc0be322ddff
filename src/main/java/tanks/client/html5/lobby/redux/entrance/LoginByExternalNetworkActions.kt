/*
 * Actions carrying a Google, Facebook or VK token, used to log in or register.
 */
package tanks.client.html5.lobby.redux.entrance

import com.minofen.redux.Action

object LoginByExternalNetworkActions {
    data class LoginOrRegisterWithGoogle(val token: String) : Action
    data class LoginOrRegisterWithFacebook(val token: String) : Action
    data class LoginOrRegisterWithVK(val token: String) : Action
}
