/*
 * On load, this model records the shop object as a one-time purchase item in the redux state, with
 * both OneTimePurchaseItem arguments set to true. It reads nothing from initParam. The dispatch is
 * keyed by the id of Model.currentObject.
 */
package tanks.client.html5.shop.model.quantityrestriction

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.quantityrestriction.IQuantityRestrictionModelBase
import projects.tanks.multiplatform.panel.model.shop.quantityrestriction.QuantityRestrictionModelBase

import tanks.client.html5.shop.redux.InitOneTimePurchaseItem
import tanks.client.html5.shop.redux.OneTimePurchaseItem
import tanks.client.html5.shop.redux.ShopState

class QuantityRestrictionModel : QuantityRestrictionModelBase(), IQuantityRestrictionModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        // This dispatch is unconditional: every loaded object with this model gets the entry.
        gateway.dispatch(InitOneTimePurchaseItem(Model.currentObject.id, OneTimePurchaseItem(true, true)))
    }

    /**
     * The override has an empty body, so a reservation abort has no effect on the redux state
     * here.
     */
    override fun reservationAbort() {
    }
}
