/*
 * On load, this model dispatches a single action that tags the current object's id with the
 * NEWBIE_KIT view type in the shop state. It reads no init parameters and sends no other data.
 */
package tanks.client.html5.shop.model.specialkit.view

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.specialkit.view.INewbieKitViewModelBase
import projects.tanks.multiplatform.panel.model.shop.specialkit.view.NewbieKitViewModelBase

import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopState

class NewbieKitViewModel : NewbieKitViewModelBase(), INewbieKitViewModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.NEWBIE_KIT))
    }
}
