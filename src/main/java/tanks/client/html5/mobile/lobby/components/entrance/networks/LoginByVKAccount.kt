/*
 * Runs a VK sign-in for the lobby entrance and turns its result into a Redux login action. enter
 * starts the SDK login from the fragment. The host must forward its activity results to
 * onActivityResult, which hands them to VKSdk with a callback that either dispatches the access
 * token through the injected gateway or calls onError. The companion decides from the device
 * locale whether VK login is offered at all.
 */
package tanks.client.html5.mobile.lobby.components.entrance.networks

import alternativa.injectService
import android.app.Fragment
import android.content.Context
import android.content.Intent
import com.minofen.redux.model.ReduxToModelGateway
import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKCallback
import com.vk.sdk.VKSdk
import com.vk.sdk.api.VKError
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions

class LoginByVKAccount (
        private val fragment: Fragment,
        private val onError: () -> Unit
) {
    private val gateway by injectService<ReduxToModelGateway<TOState>>()

    fun enter() {
        VKSdk.login(fragment)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = object : VKCallback<VKAccessToken> {
            override fun onResult(res: VKAccessToken) {
                gateway.dispatch(LoginByExternalNetworkActions.LoginOrRegisterWithVK(res.accessToken))
            }

            // A cancelled result with no data comes with no error.
            override fun onError(error: VKError?) {
                onError()
            }

        }

        VKSdk.onActivityResult(requestCode, resultCode, data, callback)
    }


    companion object {
        private val allowedLangs = arrayOf("ru", "uk", "be", "bg", "lv", "et", "sr", "sl", "hy", "ka")

        // VK login is offered only when the interface language matches one of allowedLangs
        fun isActive(context: Context): Boolean {
            val currLanguage = context.resources.configuration.locale.language

            // The test is a substring check on the language code, so a locale language of "ru"
            // passes and "en" does not.
            return allowedLangs.any(currLanguage::contains)
        }
    }
}
