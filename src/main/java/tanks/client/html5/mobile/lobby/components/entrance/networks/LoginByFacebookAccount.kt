/*
 * Runs a Facebook sign-in for the lobby entrance and turns its result into a Redux login action.
 * enter first logs out any earlier session, then registers a callback on the shared LoginManager
 * through this instance's CallbackManager, then starts login asking for the email read permission.
 * The host must pass its activity results to onActivityResult so the CallbackManager can reach
 * that callback. A granted token is dispatched through the injected gateway, while cancel and
 * error both end in the onError callback.
 */
package tanks.client.html5.mobile.lobby.components.entrance.networks

import alternativa.AlternativaLogger
import alternativa.injectService
import android.app.Fragment
import android.content.Intent
import com.minofen.redux.model.ReduxToModelGateway
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions

class LoginByFacebookAccount (
        private val fragment: Fragment,
        private val onError: () -> Unit
) {
    private val manager: CallbackManager = CallbackManager.Factory.create()
    private val gateway by injectService<ReduxToModelGateway<TOState>>()

    fun enter() {
        val loginManager = LoginManager.getInstance()

        // A failed logout is only logged as a warning, so the login below still starts.
        tryLogout(loginManager)

        loginManager.registerCallback(manager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                gateway.dispatch(LoginByExternalNetworkActions.LoginOrRegisterWithFacebook(loginResult.accessToken.token))
            }

            override fun onCancel() {
                onError()
            }

            override fun onError(exception: FacebookException) {
                AlternativaLogger.error(this, exception)
                onError()
            }
        })
        loginManager.logInWithReadPermissions(fragment, listOf("email"))
    }

    private fun tryLogout(loginManager: LoginManager) {
        try {
            loginManager.logOut()
        } catch (t: Throwable) {
            AlternativaLogger.warn(this, t)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        manager.onActivityResult(requestCode, resultCode, data)
    }
}
