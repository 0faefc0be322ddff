/*
 * Connects the common loot box server model to a Redux store, but only for objects in one panel
 * space. On load it reads the count, name and description from init params, dispatches them as a
 * COMMON LootBox, and subscribes so that an OpenLootBoxApply action calls server.open with the
 * requested amount. Server callbacks for open results and count changes are turned back into Redux
 * actions. Unload drops the subscription.
 */
package tanks.client.html5.lobby.models.container

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.getInitParam

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.garage.models.item.container.lootbox.ILootBoxModelBase
import projects.tanks.multiplatform.garage.models.item.container.lootbox.LootBoxModelBase

import tanks.client.html5.lobby.models.g2.CountableItemModel
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.lootboxes.LootBox
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType

class LootBoxModel (private val gateway: ReduxToModelGateway<TOState>) : LootBoxModelBase(), ILootBoxModelBase, ObjectLoadListener, ObjectUnloadListener {

    /**
     * Load and unload both ignore objects in any other space, so subscribe and unsubscribe stay
     * paired.
     */
    private val PANEL_SPACE_ID = 100072911L

    override fun objectLoaded() {
        val space = Model.currentObject.space
        if(space.id != PANEL_SPACE_ID) { return }

        val count = (Model.currentObject.getInitParam(CountableItemModel::class)).count

        val description = (Model.currentObject.getInitParam(DescriptionModel::class)).description
        // A missing name becomes an empty string. The description is passed through as read.
        val name = (Model.currentObject.getInitParam(DescriptionModel::class)).name ?: ""

        gateway.dispatch(ContainerActions.LoadLootBoxes(mapOf(LootBoxType.COMMON to LootBox(Model.currentObject.id, LootBoxType.COMMON, count, name, description))))

        // The subscription is keyed by this model instance, which is what objectUnloaded later
        // removes.
        gateway.subscribeObject(this) {
            add(ContainerActions.OpenLootBoxApply::class) {
                server.open(it.amount)
            }
        }

    }

    override fun objectUnloaded() {
        val space = Model.currentObject.space
        if(space.id != PANEL_SPACE_ID) { return }
        gateway.unsubscribeObject(this)
    }

    override fun openSuccessful(rewards: List<ContainerGivenItem>) {
        var list = rewards.toList()
        gateway.dispatch(ContainerActions.SetRewards(list))
    }

    override fun updateCount(count: Int) {
        gateway.dispatch(ContainerActions.UpdateLootBoxCount(LootBoxType.COMMON, count))
    }

}
