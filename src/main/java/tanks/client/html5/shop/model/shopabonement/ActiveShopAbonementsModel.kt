/*
 * On load, this model sends the shop state the ids of every category in
 * initParam.categoriesWithBonus, in list order, with no object id attached.
 */
package tanks.client.html5.shop.model.shopabonement

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shopabonement.ActiveShopAbonementsModelBase
import projects.tanks.multiplatform.panel.model.shopabonement.IActiveShopAbonementsModelBase

import tanks.client.html5.shop.redux.InitCategoryWithBonus
import tanks.client.html5.shop.redux.ShopState

class ActiveShopAbonementsModel : ActiveShopAbonementsModelBase(), IActiveShopAbonementsModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        // An empty categoriesWithBonus list still dispatches, with an empty id list.
        gateway.dispatch(InitCategoryWithBonus(initParam.categoriesWithBonus.map { it.id }))
    }
}
