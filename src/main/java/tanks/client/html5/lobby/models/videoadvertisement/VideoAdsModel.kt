/*
 * Mirrors the server's video advertisement switch into the Redux store through the injected
 * gateway. The initial state comes from initParam.enable on load, and later enable and disable
 * calls from the server dispatch the matching action.
 */
package tanks.client.html5.lobby.models.videoadvertisement

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.videoadvertisement.IVideoAdsModelBase
import projects.tanks.multiplatform.panel.model.videoadvertisement.VideoAdsModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.advertisement.VideoAdvertisementActions

class VideoAdsModel(val gateway: ReduxToModelGateway<TOState>) : VideoAdsModelBase(), IVideoAdsModelBase,
    ObjectLoadListener, ObjectUnloadListener {

    override fun disable() {
        gateway.dispatch(VideoAdvertisementActions.Disable)
    }

    override fun enable() {
        gateway.dispatch(VideoAdvertisementActions.Enable)
    }

    /**
     * Both branches dispatch something, so the store always gets an explicit state at load rather
     * than keeping a leftover value.
     */
    override fun objectLoaded() {
        if (initParam.enable) {
            gateway.dispatch(VideoAdvertisementActions.Enable)
        } else {
            gateway.dispatch(VideoAdvertisementActions.Disable)
        }
    }

    /**
     * Detaches this model from the gateway when its object goes away, so nothing reaches it after
     * unload.
     */
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

}
