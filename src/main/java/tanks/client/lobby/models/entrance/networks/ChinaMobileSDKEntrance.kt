/*
 * When its object loads, it registers a login handler with ChinaSDKService. That handler passes
 * each authData and anti-addiction state from the SDK to server.login, going through
 * getFunctionWrapper.
 */
package tanks.client.lobby.models.entrance.networks

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.handler.PlatformHandler
import projects.tanks.android.sdk.impl.ChinaSDKService
import projects.tanks.multiplatform.partners.impl.china.chinamobilesdk.auth.ChinaMobileSDKEntranceModelBase

class ChinaMobileSDKEntrance : ChinaMobileSDKEntranceModelBase(), ObjectLoadListener {
    private val handler: PlatformHandler by ServiceDelegate("spaces")

    override fun objectLoaded() {

        val chinaSDKEntrance = { authData: String, antiAddictionState: Int ->
            server.login(authData, antiAddictionState)
        }

        val chinaSDKEntranceWrapper = getFunctionWrapper(chinaSDKEntrance)

        ChinaSDKService.setLoginHandler { authData, antiAddictionState ->
            handler.post {
                chinaSDKEntranceWrapper.invoke(authData, antiAddictionState)
            }
        }
    }
}
