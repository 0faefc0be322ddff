/*
 * Connects profile renaming to the Redux store. On load it marks renaming enabled when the init
 * parameter allows it and routes Rename actions to the server. The server's fail or success
 * callbacks dispatch matching result actions.
 */
package tanks.client.lobby.models.user

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.profile.rename.AndroidRenameModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.user.UserRenameActions

class AndroidRenameModel(val gateway: ReduxToModelGateway<TOState>) : AndroidRenameModelBase(), ObjectLoadListener {
    override fun objectLoaded() {
        // When renameEnabled is false, nothing is dispatched and the store keeps its current
        // rename state.
        if (initParam.renameEnabled) {
            gateway.dispatch(UserRenameActions.SetRenameEnabled)
        }
        gateway.subscribe(this) {
            // Only the action's uid is sent to the server.
            add(UserRenameActions.Rename::class) { server.rename(it.uid) }
        }
    }

    override fun renameFail() {
        gateway.dispatch(UserRenameActions.SetRenameFail)
    }

    override fun renameSuccessful() {
        gateway.dispatch(UserRenameActions.SetRenameSuccessful)
    }
}
