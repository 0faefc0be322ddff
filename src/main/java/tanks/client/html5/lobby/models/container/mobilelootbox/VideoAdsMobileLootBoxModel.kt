/*
 * Connects video-ad viewing for mobile containers to the Redux store. On load it subscribes so
 * that a ShowedAdsForMobileContainers action tells the server through server.showed(), and it
 * publishes whether ads are available. Unload removes the subscription.
 */
package tanks.client.html5.lobby.models.container.mobilelootbox

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.videoads.containers.IVideoAdsMobileLootBoxModelBase
import projects.tanks.multiplatform.panel.model.videoads.containers.VideoAdsMobileLootBoxModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions

class VideoAdsMobileLootBoxModel(
        val gateway: ReduxToModelGateway<TOState>
) : VideoAdsMobileLootBoxModelBase(), IVideoAdsMobileLootBoxModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(ContainerActions.ShowedAdsForMobileContainers::class) {
                server.showed()
            }
        }
        // Ad availability is taken once from the init params, when the object loads.
        gateway dispatch ContainerActions.SetAdsStatus(initParam.adsAvailable)
    }

    override fun objectUnloaded() {
        // Releases the listener registered in objectLoaded.
        gateway.unsubscribe(this)
    }
}
