/*
 * Passes server notices about users leaving a battle, leaving a group or entering battles to the
 * Redux store. Each method dispatches exactly one RemoteUserDataAction through the gateway and
 * keeps no state of its own.
 */
package tanks.client.html5.lobby.models.lobby.userdatanotifiers

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.notifier.battle.IBattleNotifierModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction

class BattleNotifierModel(
    val gateway: ReduxToModelGateway<TOState>
) : BattleNotifierModelBase(), IBattleNotifierModelBase {
    override fun leaveBattle(userId: Long) {
        gateway.dispatch(RemoteUserDataAction.UserLeaveBattle(userId))
    }

    override fun leaveGroup(userId: Long) {
        gateway.dispatch(RemoteUserDataAction.UserLeaveGroup(userId))
    }

    override fun setBattle(users: List<BattleNotifierData>) {
        // associateBy keys each entry by userId, so if two entries share an id the later one wins,
        // and an empty list gives an empty map.
        gateway.dispatch(RemoteUserDataAction.UserEnterBattle(users.associateBy { it.userId }))
    }
}
