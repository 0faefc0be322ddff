/*
 * Connects the shop object's lifecycle to the Redux store. On load, it subscribes to UnLoadShop
 * and then dispatches InitShop. After post-load, it dispatches LoadingShop. On unload, it removes
 * the subscription, which stops the store from triggering detach for this instance.
 */
package tanks.client.html5.lobby.models.payment

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.payment.IPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.PaymentModelBase
import tanks.client.html5.lobby.models.common.detach.Detach
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.shop.InitShop
import tanks.client.html5.lobby.redux.shop.LoadingShop
import tanks.client.html5.lobby.redux.shop.UnLoadShop

class PaymentModel(
    private val gateway: ReduxToModelGateway<TOState>
) : PaymentModelBase(), IPaymentModelBase, ObjectLoadListener, ObjectUnloadListener, ObjectLoadPostListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            // Detaches the current object through its Detach adapter, so a store action can tear
            // down the shop object.
            add(UnLoadShop::class) {
                (currentObject.adapt(Detach::class) as Detach).detach()
            }
        }
        // Dispatched after the subscription is in place, so any UnLoadShop that results from
        // initialisation is still handled.
        gateway.dispatch(InitShop())
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun objectLoadedPost() {
        // Runs from the post-load listener callback, separately from the InitShop dispatch.
        gateway.dispatch(LoadingShop())
    }
}
