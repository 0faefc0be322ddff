/*
 * On load, this model records in the shop state which pay mode the current object is restricted
 * to. It dispatches the id of initParam.payMode, keyed by the object's id.
 */
package tanks.client.html5.shop.model.specialkit

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.enable.paymode.IRestrictionByPayModeModelBase
import projects.tanks.multiplatform.panel.model.shop.enable.paymode.RestrictionByPayModeModelBase

import tanks.client.html5.shop.redux.InitRestrictionByPayMode
import tanks.client.html5.shop.redux.ShopState

class RestrictionByPayModeModel : RestrictionByPayModeModelBase(), IRestrictionByPayModeModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        // The action carries only the pay mode's id, not the payMode value itself.
        gateway.dispatch(InitRestrictionByPayMode(Model.currentObject.id, initParam.payMode.id))
    }
}
