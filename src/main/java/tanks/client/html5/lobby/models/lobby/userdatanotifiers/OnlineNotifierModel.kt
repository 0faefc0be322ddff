/*
 * Turns the server's online-status notice into a single UpdateOnlineStatus action on the Redux
 * store, with users keyed by userId so the store can find each one directly.
 */
package tanks.client.html5.lobby.models.lobby.userdatanotifiers

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.tanksservices.model.notifier.online.IOnlineNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction

class OnlineNotifierModel(
    val gateway: ReduxToModelGateway<TOState>
) : OnlineNotifierModelBase(), IOnlineNotifierModelBase {
    override fun setOnline(users: List<OnlineNotifierData>) {
        // The whole OnlineNotifierData is kept for each key, and when ids repeat the later entry
        // replaces the earlier one.
        gateway.dispatch(RemoteUserDataAction.UpdateOnlineStatus(users.associateBy { it.userId }))
    }
}
