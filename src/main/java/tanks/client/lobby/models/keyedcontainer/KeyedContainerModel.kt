/*
 * This passes container-open requests from Redux to the server and passes the results back. While
 * the object is loaded, an OpenKeyedContainer action sends an open request. Rare keys open every
 * rare container and ignore the amount. Other key types open the requested amount of that type.
 * The server's openSuccessful callback sends the rewards as SetRewards. setPossibleRewards is
 * empty.
 */
package tanks.client.lobby.models.keyedcontainer

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.garage.models.item.container.lootbox.DescriptionRewards
import projects.tanks.multiplatform.panel.model.containers.ContainerOpeningModelBase
import projects.tanks.multiplatform.users.model.keys.KeyTypeEnum

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.lootboxes.ContainerActions

class KeyedContainerModel(private val gateway: ReduxToModelGateway<TOState>) : ContainerOpeningModelBase(), ObjectLoadListener, ObjectUnloadListener {

    override fun setPossibleRewards(rewards: List<DescriptionRewards>) {
    }

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(ContainerActions.OpenKeyedContainer::class) {
                // rare containers are always opened all at once
                if (it.type == KeyTypeEnum.RARE) {
                    server.openAllRareContainers()
                } else {
                    server.open(it.amount, it.type)
                }
            }
        }
    }

    override fun openSuccessful(rewards: List<ContainerGivenItem>) {
        // toList gives the action its own read-only list, separate from the list the callback
        // received.
        gateway.dispatch(ContainerActions.SetRewards(rewards.toList()))
    }

    override fun objectUnloaded() {
        gateway.unsubscribeObject(this)
    }
}
