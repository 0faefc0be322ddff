/*
 * This connects container loading between Redux and the server. On load it resets the loading
 * state and waits for a start action, which asks the server to load containers. The server's
 * containersLoaded callback then dispatches ContainersLoaded.
 */
package tanks.client.lobby.models.keyedcontainer

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.containers.ContainersLoadingModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.lootboxes.ContainerActions

class ContainersLoadingModel(
    val gateway: ReduxToModelGateway<TOState>
) :
    ContainersLoadingModelBase(), ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // The reset is sent before subscribing, so each load of the object starts from a reset
        // loading state.
        gateway.dispatch(ContainerActions.ContainersLoading.ResetContainersLoading)
        gateway.subscribe(this) {
            add(ContainerActions.ContainersLoading.StartContainersLoading::class) {
                server.loadContainers()
            }
        }
    }

    override fun containersLoaded() {
        gateway.dispatch(ContainerActions.ContainersLoading.ContainersLoaded)
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
