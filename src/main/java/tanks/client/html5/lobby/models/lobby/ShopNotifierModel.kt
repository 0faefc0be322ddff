/*
 * Turns shop notifications from the model layer into a Redux action that flags the shop section.
 * Discounts and new items are not told apart, since both dispatch ShopNotification(true).
 */
package tanks.client.html5.lobby.models.lobby

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.notification.IShopNotifierModelBase
import projects.tanks.multiplatform.panel.model.shop.notification.ShopNotifierModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.ShopNotification

class ShopNotifierModel(val gateway: ReduxToModelGateway<TOState>) : ShopNotifierModelBase(), IShopNotifierModelBase {
    /**
     * A repeated notification dispatches the same true value again. Nothing in this class clears
     * the flag.
     */
    override fun notifyDiscountsInShop() {
        gateway.dispatch(ShopNotification(true))
    }

    override fun notifyNewItemsInShop() {
        gateway.dispatch(ShopNotification(true))
    }
}
