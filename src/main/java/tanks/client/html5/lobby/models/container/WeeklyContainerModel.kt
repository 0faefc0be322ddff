/*
 * Does the same job as the common loot box model, but for the weekly container. On load in the
 * panel space it dispatches a WEEKLY LootBox built from the CountableItemModel and
 * DescriptionModel init params, and it subscribes OpenLootBoxApply to server.open. Server results
 * and count updates flow back as SetRewards and UpdateLootBoxCount actions tagged WEEKLY.
 */
package tanks.client.html5.lobby.models.container

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.getInitParam

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.garage.models.item.container.weekly.IWeeklyContainerModelBase
import projects.tanks.multiplatform.garage.models.item.container.weekly.WeeklyContainerModelBase

import tanks.client.html5.lobby.models.g2.CountableItemModel
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.lootboxes.LootBox
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType

class WeeklyContainerModel(val gateway: ReduxToModelGateway<TOState>) : WeeklyContainerModelBase(), IWeeklyContainerModelBase, ObjectLoadListener, ObjectUnloadListener {

    private val PANEL_SPACE_ID = 100072911L

    override fun objectLoaded() {
        val space = Model.currentObject.space
        // Objects outside the panel space return here without dispatching or subscribing.
        if(space.id != PANEL_SPACE_ID) return;

        val count = (Model.currentObject.getInitParam(CountableItemModel::class)).count

        val description = (Model.currentObject.getInitParam(DescriptionModel::class)).description
        val name = (Model.currentObject.getInitParam(DescriptionModel::class)).name ?: ""

        gateway.dispatch(ContainerActions.LoadLootBoxes(mapOf(LootBoxType.WEEKLY to LootBox(Model.currentObject.id, LootBoxType.WEEKLY, count, name, description))))

        gateway.subscribeObject(this) {
            add(ContainerActions.OpenLootBoxApply::class) {
                server.open(it.amount)
            }
        }

    }

    override fun objectUnloaded() {
        // Unlike objectLoaded, this has no space check, so unsubscribeObject runs on every unload,
        // including for objects that never subscribed.
        gateway.unsubscribeObject(this)
    }

    override fun openSuccessful(rewards: List<ContainerGivenItem>) {
        // toList copies the rewards into a new list before dispatch, so the action does not hold
        // the caller's list.
        var list = rewards.toList()
        gateway.dispatch(ContainerActions.SetRewards(list))
    }

    override fun updateCount(count: Int) {
        gateway.dispatch(ContainerActions.UpdateLootBoxCount(LootBoxType.WEEKLY, count))
    }
}
