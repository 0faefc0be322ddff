/*
 * Reduces login-form actions into a new LoginByPasswordState by copying the old one, so changing
 * one field leaves the others untouched.
 */
package tanks.client.html5.lobby.redux.entrance

fun loginReducer(
        action: Any,
        state: LoginByPasswordState
    ): LoginByPasswordState {
    // Editing the login or password clears status, so an earlier WRONG_PASSWORD disappears once
    // the user types; SetRememberMe keeps the status.
    return when (action) {
        is EntranceAction.Reset -> LoginByPasswordState()
        is LoginByPasswordAction.ResetStatus -> state.copy(status = LoginByPasswordStatus.NONE)
        is LoginByPasswordAction.SetLogin -> state.copy(login = action.login, status = LoginByPasswordStatus.NONE)
        is LoginByPasswordAction.SetPassword -> state.copy(password = action.password, status = LoginByPasswordStatus.NONE)
        is LoginByPasswordAction.SetRememberMe -> state.copy(rememberMe = action.rememberMe)
        is LoginByPasswordAction.SetStatus -> state.copy(status = action.byPasswordStatus)
        else -> state
    }
}
