/*
 * While its object is loaded, this model registers handlers for three resistance mount actions:
 * apply, unmount and apply-on-buy. Each handler gets this model instance. Unloading removes the
 * handlers.
 */
package tanks.client.lobby.models.garage

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.resistance.MountedResistancesModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.garage.GarageApplyResistanceMount
import tanks.client.lobby.redux.garage.GarageApplyResistanceMountOnBuy
import tanks.client.lobby.redux.garage.GarageResistanceUnMount

class MountedResistancesModel(
    val gateway: ReduxToModelGateway<TOState>
) : MountedResistancesModelBase(), ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // The subscription is keyed by this model, which lets unsubscribe(this) in objectUnloaded
        // remove all three handlers together.
        gateway.subscribe(this) {
            add(GarageApplyResistanceMount::class, ApplyResistanceMountHandler(this@MountedResistancesModel))
            add(GarageResistanceUnMount::class, ResistanceUnMountHandler(this@MountedResistancesModel))
            add(GarageApplyResistanceMountOnBuy::class, ApplyResistanceMountOnBuyHandler(this@MountedResistancesModel))
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    /**
     * The base callback is overridden with an empty body, so mounted-item changes trigger no work
     * here.
     */
    override fun mountedItemsChanged() {
    }
}
