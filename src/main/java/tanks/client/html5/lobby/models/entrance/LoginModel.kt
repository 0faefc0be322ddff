/*
 * Connects the Redux login form to the server login call. On object load it subscribes to the
 * store gateway, so that a Login action sends the stored credentials to the server. On unload it
 * removes that subscription. A wrong-password reply is written back into the store as a status,
 * and a new captcha is requested when the login form is a captcha-enabled location.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation
import projects.tanks.multiplatform.entrance.model.entrance.login.ILoginModelBase
import projects.tanks.multiplatform.entrance.model.entrance.login.LoginModelBase

import tanks.client.html5.lobby.models.captcha.ICaptcha
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordAction
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordStatus

class LoginModel(private val gateway: ReduxToModelGateway<TOState>) : LoginModelBase(), ILoginModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // The subscription is keyed by this model, the same key that objectUnloaded passes to
        // unsubscribe.
        gateway.subscribe(this) {
            add(LoginByPasswordAction.Login::class) {
                // Credentials are read from the current store state when the action is handled,
                // not from the action itself.
                val loginByPassword = gateway.store.state.loginByPassword
                server.login(loginByPassword.login, loginByPassword.password, loginByPassword.rememberMe)
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun wrongPassword() {
        gateway.dispatch(LoginByPasswordAction.SetStatus(LoginByPasswordStatus.WRONG_PASSWORD))
        // The captcha request goes through whichever object is current when this callback runs,
        // adapted to ICaptcha.
        if (isCaptchaRequired()) Model.currentObject.adapt(ICaptcha::class).getNewCaptcha(CaptchaLocation.LOGIN_FORM)
    }

    private fun isCaptchaRequired(): Boolean {
        return gateway.store.state.captchaState.enableCaptchaLocations.contains(CaptchaLocation.LOGIN_FORM)
    }
}
