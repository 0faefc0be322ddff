/*
 * Reduces the incoming uid notices to pairs of user id and uid and dispatches them to the Redux
 * store as one UpdateUids action.
 */
package tanks.client.html5.lobby.models.lobby.userdatanotifiers

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.tanksservices.model.notifier.uid.IUidNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.notifier.uid.UidNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.uid.UidNotifierModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction

class UidNotifierModel(
    val gateway: ReduxToModelGateway<TOState>
) : UidNotifierModelBase(), IUidNotifierModelBase {
    override fun setUid(users: List<UidNotifierData>) {
        // Only uid is kept from each entry, so with the entries (7, a) and (7, b) the map holds 7
        // to b.
        gateway.dispatch(RemoteUserDataAction.UpdateUids(users.associate { it.userId to it.uid }))
    }
}
