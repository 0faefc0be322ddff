/*
 * On load, this model marks the current object as a single-item kit in the shop state. It then
 * stores the object's preview from initParam, and both actions are keyed by the object's id.
 */
package tanks.client.html5.shop.model.specialkit.view

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem.ISingleItemKitViewModelBase
import projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem.SingleItemKitViewModelBase

import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitSingleItemKit
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopState
import tanks.client.html5.shop.redux.SingleItemKit

class SingleItemKitViewModel : SingleItemKitViewModelBase(), ISingleItemKitViewModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.SINGLE_ITEM_KIT))
        // Only initParam.preview is wrapped; the kit carries no other init data.
        gateway.dispatch(InitSingleItemKit(Model.currentObject.id, SingleItemKit(initParam.preview)))
    }
}
