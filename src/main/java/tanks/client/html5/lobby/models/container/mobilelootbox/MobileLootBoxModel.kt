/*
 * Connects the mobile loot box game object to the Redux store in both directions. On load it
 * registers one MOBILE loot box in the store and subscribes so that an OpenLootBoxApply action
 * calls server.open(). The server's replies then come back through the callbacks. Successful
 * openings become reward items, failures are reported by object id, and count changes update the
 * stored box. The subscription made on load is removed on unload, so the two must run in that
 * order.
 */
package tanks.client.html5.lobby.models.container.mobilelootbox

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.getInitParam

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox.IMobileLootBoxModelBase
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox.MobileLoot
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox.MobileLootBoxModelBase


import tanks.client.html5.lobby.models.g2.CountableItemModel
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.lootboxes.LootBox
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType

class MobileLootBoxModel(
        val gateway: ReduxToModelGateway<TOState>
) : MobileLootBoxModelBase(), IMobileLootBoxModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // Count, name and description are read from the init params that CountableItemModel and
        // DescriptionModel hold on the same current object, so those models must be attached to
        // it.
        val count = Model.currentObject.getInitParam(CountableItemModel::class).count
        val description = Model.currentObject.getInitParam(DescriptionModel::class).description
        val name = Model.currentObject.getInitParam(DescriptionModel::class).name
        // The map holds only the MOBILE entry, keyed by this object's id. A null name is replaced
        // with an empty string.
        gateway dispatch ContainerActions.LoadLootBoxes(mapOf(LootBoxType.MOBILE to LootBox(Model.currentObject.id, LootBoxType.MOBILE, count, name ?: "", description)))
        // The subscription is bound to this object, and objectUnloaded releases it through
        // unsubscribeObject.
        gateway.subscribeObject(this) {
            add(ContainerActions.OpenLootBoxApply::class) {
                server.open()
            }
        }
    }

    override fun openingFailed() {
        gateway dispatch ContainerActions.OpeningFailed(Model.currentObject.id)
    }

    override fun openSuccessful(rewards: List<MobileLoot>) {
        gateway dispatch ContainerActions.SetRewards(
                rewards = rewards.map {
                    // Each reward gets the COMMON category whatever it was on the server side;
                    // only count, image and name are copied over.
                    ContainerGivenItem(
                            category = ContainerItemCategory.COMMON,
                            count = it.count,
                            image = it.image,
                            name = it.name
                    )
                }.toList()
        )
    }

    override fun objectUnloaded() {
        gateway unsubscribeObject this
    }

    override fun updateCount(count: Int) {
        gateway dispatch ContainerActions.UpdateLootBoxCount(LootBoxType.MOBILE, count)
    }


}
