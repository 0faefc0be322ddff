/*
 * Mirrors the server's on/off switch for video advertisements into the lobby Redux store. On load,
 * initParam.enable chooses whether Enable or Disable is dispatched. Later enable and disable calls
 * from the server dispatch the same actions, so the store follows the latest value.
 */
package tanks.client.html5.lobby.models.videoads

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.videoads.IVideoAdsModelBase
import projects.tanks.multiplatform.panel.model.videoads.VideoAdsModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.advertisement.VideoAdvertisementActions

class VideoAdsModel(val gateway: ReduxToModelGateway<TOState>) : VideoAdsModelBase(), IVideoAdsModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun disable() {
        gateway.dispatch(VideoAdvertisementActions.Disable)
    }

    override fun enable() {
        gateway.dispatch(VideoAdvertisementActions.Enable)
    }

    override fun objectLoaded() {
        // Both branches dispatch, so each load sets the store's flag explicitly rather than
        // leaving its previous value.
        if (initParam.enable) {
            gateway.dispatch(VideoAdvertisementActions.Enable)
        }
        else {
            gateway.dispatch(VideoAdvertisementActions.Disable)
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
