/*
 * Ties the entrance object's lifecycle to the lobby's Redux store: loading starts the entrance
 * flow and requests settings, and unloading moves the UI to the loader screen unless a battle is
 * being matched or loaded.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.inject
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.entrance.model.entrance.entrance.EntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.entrance.IEntranceModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.EntranceAction
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.settings.LoadSettings

class EntranceModel(private val gateway: ReduxToModelGateway<TOState>) : EntranceModelBase(), IEntranceModelBase, ObjectLoadPostListener, ObjectUnloadListener {

    /**
     * Obtained by injection rather than through the constructor like the gateway, and read only in
     * objectUnloaded.
     */
    private val store by inject<Store<TOState>>()

    override fun objectLoadedPost() {
        gateway.dispatch(EntranceAction.StartEntrance())
        gateway.dispatch(LoadSettings())
    }

    override fun objectUnloaded() {
        // Skipping navigation here keeps an ongoing matchmaking or battle load from being replaced
        // by the loader screen.
        if (!store.getState().matchmaking.matchmakingAndLoadingBattleInProgress) {
            gateway.dispatch(NavigationActions.GoTo(NavigationRoot.System.Loader()))
        }
    }

}
