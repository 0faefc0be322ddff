/*
 * For a shop item whose init parameters mark it as a one-time purchase, this model adds a one-time
 * purchase entry to the redux state on load. The entry is keyed by the id of Model.currentObject,
 * and the gateway comes from ServiceDelegate.
 */
package tanks.client.html5.shop.model.onetimepurchase

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.onetimepurchase.IShopItemOneTimePurchaseModelBase
import projects.tanks.multiplatform.panel.model.shop.onetimepurchase.ShopItemOneTimePurchaseModelBase

import tanks.client.html5.shop.redux.InitOneTimePurchaseItem
import tanks.client.html5.shop.redux.OneTimePurchaseItem
import tanks.client.html5.shop.redux.ShopState

class ShopItemOneTimePurchaseModel : ShopItemOneTimePurchaseModelBase(), IShopItemOneTimePurchaseModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        // A false oneTimePurchase flag leaves the state untouched for this object.
        if(initParam.oneTimePurchase) {
            // The entry stores only initParam.triedToBuy.
            gateway.dispatch(InitOneTimePurchaseItem(Model.currentObject.id, OneTimePurchaseItem(initParam.triedToBuy)))
        }
    }

}
