/*
 * Turns garage upgrade actions from the Redux store into server calls while the object is loaded.
 * objectLoaded registers handlers for starting and for speeding up an upgrade, and objectUnloaded
 * removes them. Both handlers resolve the item by id in the current object's space.
 */
package tanks.client.html5.lobby.models.g2

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.garage.upgrade.IUpgradeGarageItemModelBase
import projects.tanks.multiplatform.garage.models.garage.upgrade.UpgradeGarageItemModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageUpgradeSpeedAction
import tanks.client.html5.lobby.redux.garage.GarageUpgradeStartedAction

class UpgradeGarageItemModel(private val gateway: ReduxToModelGateway<TOState>) : UpgradeGarageItemModelBase(), IUpgradeGarageItemModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            // Sends the item with the expected price and time; the !! throws if the space holds no
            // object with that id, and the time is converted to Int.
            add(GarageUpgradeStartedAction::class) { action ->
                server.upgradeItem(Model.currentObject.space.getObject(action.item.id)!!, action.expectedPrice, action.expectedTimeInSeconds.toInt())
            }
            // Sends the item and expected price without a time; an unknown id fails the same way.
            add(GarageUpgradeSpeedAction::class) { action ->
                server.speedUp(Model.currentObject.space.getObject(action.item.id)!!, action.expectedPrice)
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun itemAlreadyUpgraded(expectedPrice: Int) {
        println("not implemented")
    }
}
