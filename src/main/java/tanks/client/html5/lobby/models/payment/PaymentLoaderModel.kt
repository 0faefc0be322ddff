/*
 * Turns LoadShop actions from the Redux store into payment-load requests to the server for as long
 * as the model's object is loaded. The handler checks the action's fields in a fixed order: shop
 * category, then garage item, then shop item. The first one that is usable decides which server
 * call is made. If none is usable, the handler falls back to a request with no category. The
 * subscription is opened in objectLoaded and closed in objectUnloaded, both keyed by this model
 * instance.
 */
package tanks.client.html5.lobby.models.payment

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.payment.loader.IPaymentLoaderModelBase
import projects.tanks.multiplatform.panel.model.payment.loader.PaymentLoaderModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.shop.LoadShop

class PaymentLoaderModel(
    private val gateway: ReduxToModelGateway<TOState>
) : PaymentLoaderModelBase(), IPaymentLoaderModelBase, ObjectLoadListener, ObjectUnloadListener {
    /**
     * The subscription is registered against this, so the unsubscribe call in objectUnloaded must
     * pass the same instance to remove it.
     */
    override fun objectLoaded() {
        gateway.subscribe(this) {
            // For example, take an action with no category whose garage item id does not resolve
            // in the space and whose shop item id does resolve. That action ends in
            // loadPaymentWithShopItem.
            add(LoadShop::class) { action ->
                action.shopCategory?.let { shopCategory ->
                    server.loadPayment(shopCategory)
                    // Returning from the lambda stops the later checks, so a category takes
                    // priority even when item ids are also set.
                    return@add
                }
                // An id whose object is missing from the current space does not return here, so
                // control falls through to the shop item check.
                action.garageItem?.let { garageItemId ->
                    Model.currentObject.space.getObject(garageItemId)?.let { garageItem ->
                        server.loadPaymentWithGarageItem(garageItem)
                        return@add
                    }
                }
                action.shopItem?.let { shopItemId ->
                    Model.currentObject.space.getObject(shopItemId)?.let { shopItem ->
                        server.loadPaymentWithShopItem(shopItem)
                        return@add
                    }
                }
                // Nothing usable in the action: open the shop without a category
                server.loadPayment(ShopCategoryEnum.NO_CATEGORY)
            }
        }
    }

    /**
     * Keyed by this model instance, the same key used in objectLoaded.
     */
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
