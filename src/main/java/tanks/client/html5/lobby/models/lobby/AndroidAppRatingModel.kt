/*
 * Bridges the app-rating dialog between the model and Redux. A showDialogAppRating call becomes a
 * ShowAppRatingDialog dispatch. SetAppRating and UserSwitchedToMarket actions coming back through
 * the gateway are forwarded as setAppRating and goToMarket.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.androidapprating.AndroidAppRatingModelBase
import projects.tanks.multiplatform.panel.model.androidapprating.IAndroidAppRatingModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.home.AppRatingActions

class AndroidAppRatingModel(
    val gateway: ReduxToModelGateway<TOState>
) : AndroidAppRatingModelBase(), IAndroidAppRatingModelBase, ObjectLoadListener, ObjectUnloadListener {
    /**
     * The handlers exist only between load and unload, so these actions reach no server call
     * outside that window.
     */
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(AppRatingActions.SetAppRating::class) {
                server.setAppRating(it.rating)
            }
            add(AppRatingActions.UserSwitchedToMarket::class) {
                server.goToMarket()
            }
        }
    }

    override fun showDialogAppRating() {
        gateway.dispatch(AppRatingActions.ShowAppRatingDialog)
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

}
