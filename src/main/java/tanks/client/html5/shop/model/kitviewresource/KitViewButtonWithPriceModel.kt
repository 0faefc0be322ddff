/*
 * When its object loads, marks that object in the shop Redux state as a kit shown with a price,
 * and seeds a special-kit package under the same object id.
 */
package tanks.client.html5.shop.model.kitviewresource

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.kitview.IKitViewButtonWithPriceModelBase
import projects.tanks.multiplatform.panel.model.shop.kitview.KitViewButtonWithPriceModelBase
import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitSpecialKitPackage
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopState
import tanks.client.html5.shop.redux.SpecialKitPackage

class KitViewButtonWithPriceModel : KitViewButtonWithPriceModelBase(), IKitViewButtonWithPriceModelBase, ObjectLoadListener {
    /**
     * Gateway to the shop state store, obtained through the service delegate; both actions below
     * go through it.
     */
    private val gateway by ServiceDelegate<ReduxToModelGateway<ShopState>>()

    override fun objectLoaded() {
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.KIT_WITH_PRICE))
        // The package is seeded with only zero, empty-string and false values; nothing in this
        // model fills in real figures.
        gateway.dispatch(InitSpecialKitPackage(Model.currentObject.id, SpecialKitPackage(0, 0, "", 0, 0, false, 0)))
    }
}
