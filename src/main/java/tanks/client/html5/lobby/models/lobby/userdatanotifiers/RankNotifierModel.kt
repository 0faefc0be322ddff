/*
 * Reduces the incoming rank notices to pairs of user id and rank and dispatches them to the Redux
 * store as one UpdateRanks action.
 */
package tanks.client.html5.lobby.models.lobby.userdatanotifiers

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.tanksservices.model.notifier.rank.IRankNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.notifier.rank.RankNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.rank.RankNotifierModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction

class RankNotifierModel(
    val gateway: ReduxToModelGateway<TOState>
) : RankNotifierModelBase(), IRankNotifierModelBase {
    override fun setRank(users: List<RankNotifierData>) {
        // Only rank is kept from each entry, so for the entries (5, r1) and (5, r2) the map holds
        // 5 to r2.
        gateway.dispatch(RemoteUserDataAction.UpdateRanks(users.associate { it.userId to it.rank }))
    }
}
