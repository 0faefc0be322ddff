/*
 * Login form fields; defaults give empty credentials, remember-me on and status NONE.
 */
package tanks.client.html5.lobby.redux.entrance

data class LoginByPasswordState(
        val login: String = "",
        val password: String = "",
        val rememberMe: Boolean = true,
        val status: LoginByPasswordStatus = LoginByPasswordStatus.NONE
)
