/*
 * Bridges one battle supply item to the Redux store. When the item's object loads, its supply type
 * is read from the init params. An activation closure bound to the current game object is stored,
 * the model subscribes to gateway actions if it has not already, and the starting count is
 * dispatched. Later count updates become type-specific count actions, and DropGoldAction and
 * UseSupply actions look up the stored closure to call server activate for that object. Unloading
 * unsubscribes and clears every closure, so activation works only between load and unload.
 */
package tanks.client.html5.mobile.hud.inventory

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.inventory.SupplyType.DOUBLE_ARMOR
import alternativa.tanks.models.inventory.SupplyType.DOUBLE_DAMAGE
import alternativa.tanks.models.inventory.SupplyType.FIRST_AID
import alternativa.tanks.models.inventory.SupplyType.GOLD_BOX
import alternativa.tanks.models.inventory.SupplyType.MINE
import alternativa.tanks.models.inventory.SupplyType.NITRO

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.inventory.item.IInventoryItemModelBase
import projects.tanks.multiplatform.battlefield.models.inventory.item.InventoryItemModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.controls.SetDoubleArmorCount
import tanks.client.html5.lobby.redux.battle.controls.SetDoubleDamageCount
import tanks.client.html5.lobby.redux.battle.controls.SetFirstAidCount
import tanks.client.html5.lobby.redux.battle.controls.SetMinesCount
import tanks.client.html5.lobby.redux.battle.controls.SetNitroCount
import tanks.client.html5.lobby.redux.battle.controls.UseSupply
import tanks.client.html5.lobby.redux.battle.hud.DropGoldAction
import tanks.client.html5.lobby.redux.battle.hud.SetGoldBoxesCount

class InventoryItemModel : InventoryItemModelBase(), IInventoryItemModelBase, ObjectLoadListener, IInventoryItem, ObjectUnloadListener {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class)
    /**
     * Keyed by supply type, so a later load of the same type replaces the closure stored earlier.
     */
    private val supplies2ActivateFunctions = hashMapOf<SupplyType, () -> Unit>()

    override fun updateCount(count: Int) {
        val type = SupplyType[initParam.itemIndex]
        // Any type other than the six listed is ignored, so its count never reaches the store.
        when (type) {
            FIRST_AID -> gateway.dispatch(SetFirstAidCount(count))
            DOUBLE_ARMOR -> gateway.dispatch(SetDoubleArmorCount(count))
            DOUBLE_DAMAGE -> gateway.dispatch(SetDoubleDamageCount(count))
            NITRO -> gateway.dispatch(SetNitroCount(count))
            MINE -> gateway.dispatch(SetMinesCount(count))
            GOLD_BOX -> gateway.dispatch(SetGoldBoxesCount(count))
            else -> {}
        }
    }

    override fun objectLoaded() {
        val initParam = initParam
        val type = SupplyType[initParam.itemIndex]
        supplies2ActivateFunctions[type] = getActivateFun(Model.currentObject)
        // The check means repeated loads register the handlers once for this model instance rather
        // than stacking duplicates.
        if (!gateway.isModelSubscribed(this)) subscribe()
        updateCount(initParam.count)
    }

    private fun subscribe() {
        gateway.subscribe(this) {
            add(DropGoldAction::class) {
                activateSupply(GOLD_BOX)
            }

            add(UseSupply::class) {
                activateSupply(SupplyType[it.index])
            }
        }
    }

    internal fun activateSupply(supply: SupplyType) {
        // getValue throws NoSuchElementException when no closure is stored for the type, for
        // example a UseSupply arriving after unload or naming a type that was never loaded.
        supplies2ActivateFunctions.getValue(supply).invoke()
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
        supplies2ActivateFunctions.clear()
    }

    /**
     * The closure captures the object from load time. On activation it makes that object current
     * so server.activate targets it, and the finally block pops it even if the call throws, which
     * keeps the object stack balanced.
     */
    private fun getActivateFun(gameObject: IGameObject): () -> Unit =
            {
                Model.currentObject = gameObject
                try {
                    server.activate()
                } finally {
                    Model.popObject()
                }
            }

    override fun getSupplyType(): SupplyType = SupplyType[initParam.itemIndex]

}
