/*
 * Sends resistance mount and unmount actions from the Redux store to the server while the model's
 * object is loaded. objectLoaded registers handlers on the gateway under this instance, and
 * objectUnloaded removes them, so the two calls must stay paired.
 */
package tanks.client.html5.lobby.models.garage

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.resistance.IMountedResistancesModelBase
import projects.tanks.multiplatform.garage.models.item.resistance.MountedResistancesModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageApplyResistanceMount
import tanks.client.html5.lobby.redux.garage.GarageResistanceUnMount

class MountedResistancesModel(
    val gateway: ReduxToModelGateway<TOState>
) : MountedResistancesModelBase(), IMountedResistancesModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(GarageApplyResistanceMount::class) {
                // The action carries a resistance id, which is resolved to a loaded object in the
                // current object's space and sent to the server with the slot index.
                server.mount(it.index, currentObject.space.getLoadedObject(it.resistance.id))
            }
            add(GarageResistanceUnMount::class) {
                server.unmount(currentObject.space.getLoadedObject(it.resistance.id))
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
