/*
 * Connects server captcha requests to Google's SafetyNet reCAPTCHA on Android and reports the
 * result back to the server. On load it puts the configured captcha locations into the Redux
 * store. When the server asks for a captcha at a location, the model marks that location in the
 * store and starts a reCAPTCHA verification. The result is handled on the space handler, with the
 * game object that was current when verification began. The server then gets either the token or
 * the fixed string "NOT AVAILABLE", and a failed captcha makes the model ask the server for a new
 * one.
 */
package tanks.client.html5.lobby.models.captcha

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import android.content.Context
import com.minofen.redux.model.ReduxToModelGateway
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.Task
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation
import projects.tanks.multiplatform.commons.models.captcha.CaptchaModelBase
import projects.tanks.multiplatform.commons.models.captcha.ICaptchaModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.captcha.CaptchaUpdated
import tanks.client.html5.lobby.redux.captcha.SetCaptchaLocations

class CaptchaModel(private val gateway: ReduxToModelGateway<TOState>) : CaptchaModelBase(), ICaptchaModelBase, ICaptcha, ObjectLoadListener {

    private val context by ServiceDelegate<Context>()
    private val spaceHandler by ServiceDelegate<PlatformHandler>("spaces")

    override fun objectLoaded() {
        gateway.dispatch(SetCaptchaLocations(initParam.stateWithCaptcha))
    }

    override fun captchaCorrect(state: CaptchaLocation) {

    }

    override fun captchaFailed(state: CaptchaLocation, newCaptcha: List<Byte>) {
        server.getNewCaptcha(state)
    }

    override fun showCaptcha(state: CaptchaLocation, captcha: List<Byte>) {
        gateway.dispatch(CaptchaUpdated(state))
        // The received captcha bytes are not shown; the private overload runs the reCAPTCHA flow
        // instead.
        showCaptcha(state)
    }

    override fun getNewCaptcha(location: CaptchaLocation) {
        server.getNewCaptcha(location)
    }

    private fun showCaptcha(state: CaptchaLocation) {
        // Any status other than 0, the success code, skips reCAPTCHA, so the server still gets a
        // reply for this location.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
            sendAsNotAvailable(state)
            return
        }
        // Captured now because the listener runs later, when another object may be current;
        // onVerifyRecaptchaComplete restores it before calling the server.
        val currentObject = Model.currentObject
        // The result arrives off the game thread, so it is posted back to the space handler
        SafetyNet.getClient(context).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY").addOnCompleteListener {
            spaceHandler.post {
                onVerifyRecaptchaComplete(it, state, currentObject)
            }
        }
    }

    private fun onVerifyRecaptchaComplete(task: Task<SafetyNetApi.RecaptchaTokenResponse>, state: CaptchaLocation, currentObject: IGameObject) {
        Model.setCurrentObject(currentObject)
        try {
            val token = getToken(task)
            if (token != null) {
                server.checkCaptcha(state, token)
            } else {
                sendAsNotAvailable(state)
            }
        } finally {
            // Running in finally undoes setCurrentObject even if checkCaptcha throws.
            Model.popObject()
        }
    }

    /**
     * A failed task, a null result or an exception while reading the result all give null, which
     * the caller turns into the "NOT AVAILABLE" reply.
     */
    private fun getToken(task: Task<SafetyNetApi.RecaptchaTokenResponse>): String? = runCatching {
        if (task.isSuccessful) {
            task.result?.tokenResult
        } else {
            null
        }
    }.getOrNull()

    private fun sendAsNotAvailable(state: CaptchaLocation) {
        server.checkCaptcha(state, "NOT AVAILABLE")
    }

}
