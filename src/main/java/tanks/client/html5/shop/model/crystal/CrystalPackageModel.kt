/*
 * When a crystal package object loads, its crystal amounts and premium duration are dispatched to
 * the Redux store. Its view type is then set to CRYSTAL. Both actions go through the gateway keyed
 * by the object's id.
 */
package tanks.client.html5.shop.model.crystal

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.locale.TimeUnitService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.crystalpackage.CrystalPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.crystalpackage.ICrystalPackageModelBase

import tanks.client.html5.shop.redux.CrystalKitPackage
import tanks.client.html5.shop.redux.InitCrystalKitPackage
import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.ItemViewType

class CrystalPackageModel : CrystalPackageModelBase(), ICrystalPackageModelBase, ObjectLoadListener {
    private val gateway : ReduxToModelGateway<*> by ServiceDelegate()
    override fun objectLoaded() {
        gateway.dispatch(InitCrystalKitPackage(currentObject.id,
                CrystalKitPackage(initParam.crystals,
                        initParam.bonusCrystals,
                        initParam.premiumDurationInDays,
                        TimeUnitService.getLocalizedShortDaysName(initParam.premiumDurationInDays))))
        // Dispatched after the package data, so the view type for this id is set once the package
        // contents have been sent.
        gateway.dispatch(InitItemViewType(currentObject.id, ItemViewType.CRYSTAL))
    }
}
