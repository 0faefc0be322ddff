/*
 * This model registers a loaded paint package in the shop's redux state. From initParam it takes
 * the name and description, and it also sets the PAINT view type. Both dispatches are keyed by the
 * id of Model.currentObject, and the gateway is obtained through ServiceDelegate.
 */
package tanks.client.html5.shop.model.paint

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.paintpackage.IPaintPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.paintpackage.PaintPackageModelBase

import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopItemName
import tanks.client.html5.shop.redux.ShopState

class PaintPackageModel : PaintPackageModelBase(), IPaintPackageModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        // The name and description are forwarded unchanged from initParam. This happens before the
        // view type is set.
        gateway.dispatch(InitShopItemName(Model.currentObject.id, ShopItemName(initParam.name, initParam.description)))
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.PAINT))
    }
}
