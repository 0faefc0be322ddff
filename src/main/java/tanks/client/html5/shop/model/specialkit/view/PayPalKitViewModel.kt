/*
 * On load, this model dispatches one action that tags the current object's id with the PAY_PAL
 * view type in the shop state. The class also implements the member-less PayPalKitView, so
 * objectLoaded is its only behaviour.
 */
package tanks.client.html5.shop.model.specialkit.view

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.specialkit.view.IPayPalKitViewModelBase
import projects.tanks.multiplatform.panel.model.shop.specialkit.view.PayPalKitViewModelBase

import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopState

class PayPalKitViewModel : PayPalKitViewModelBase(), IPayPalKitViewModelBase, ObjectLoadListener, PayPalKitView {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.PAY_PAL))
    }
}
