/*
 * This model registers a loaded premium package in the shop's redux state. It sets the PREMIUM
 * view type and a display name built from the package duration. Both dispatches use the id of
 * Model.currentObject as the key, and the gateway comes from ServiceDelegate.
 */
package tanks.client.html5.shop.model.premium

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.locale.TimeUnitService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.premiumpackage.IPremiumPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.premiumpackage.PremiumPackageModelBase

import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopItemName
import tanks.client.html5.shop.redux.ShopState

class PremiumPackageModel : PremiumPackageModelBase(), IPremiumPackageModelBase, ObjectLoadListener {

    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.PREMIUM))

        // For example, a durationInDays of 30 gives "+ " followed by whatever TimeUnitService
        // returns for 30 days.
        val daysText = "+ " + TimeUnitService.getLocalizedDaysString(initParam.durationInDays)
        // Only the name carries the duration. The description is dispatched as an empty string.
        gateway.dispatch(InitShopItemName(Model.currentObject.id, ShopItemName(daysText, "")))
    }

}
