/*
 * Defines the password-login actions; the setter and status actions are the ones loginReducer
 * turns into a new LoginByPasswordState.
 */
package tanks.client.html5.lobby.redux.entrance

import com.minofen.redux.Action

object LoginByPasswordAction {
    data class SetLogin(val login: String) : Action
    data class SetPassword(val password: String) : Action
    data class SetRememberMe(val rememberMe: Boolean) : Action
    data class SetStatus(val byPasswordStatus: LoginByPasswordStatus) : Action
    object ResetStatus : Action
    /**
     * loginReducer leaves state unchanged for this and both hash-login actions, through its else
     * branch.
     */
    object Login : Action
    data class LoginViaHash(val hash: String) : Action
    data class LoginViaSingleHash(val hash: String) : Action
}
