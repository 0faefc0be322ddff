/*
 * On object load, this fills three redux entries for one kit under its object id: the details flag
 * with item infos, the display name, and the kit view type. Each is a separate dispatch, so the
 * store receives them one at a time in this order.
 */
package tanks.client.html5.shop.model.kit

import alternativa.injectService
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.kitpackage.IKitPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.kitpackage.KitPackageModelBase

import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitKitPackage
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.KitPackage
import tanks.client.html5.shop.redux.ShopItemName
import tanks.client.html5.shop.redux.ShopState

class KitPackageModel : KitPackageModelBase(), IKitPackageModelBase, ObjectLoadListener {

    private val gateway by injectService<ReduxToModelGateway<ShopState>>()

    override fun objectLoaded() {
        // showDetails and itemInfos are taken straight from the init params, with no filtering
        // here.
        gateway.dispatch(InitKitPackage(currentObject.id, KitPackage(
                initParam.showDetails,
                initParam.itemInfos
        )))

        // The name is used as the server sent it, unlike the gold box name, which is assembled
        // from locale text; the second field stays empty.
        gateway.dispatch(InitShopItemName(currentObject.id, ShopItemName(
                initParam.name,
                ""
        )))

        gateway.dispatch(InitItemViewType(currentObject.id, ItemViewType.KIT))
    }
}
