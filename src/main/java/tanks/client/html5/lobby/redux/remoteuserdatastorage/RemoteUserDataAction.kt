/*
 * Defines actions that change per-user remote data and a reducer that folds them into the storage
 * map. Update actions carry maps keyed by user id and merge each entry into that user's existing
 * record, or create a new one. Leave actions clear battle info for a single user. Every branch
 * returns a new storage copy instead of mutating state.
 */
package tanks.client.html5.lobby.redux.remoteuserdatastorage

import com.minofen.redux.Action
import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierData

object RemoteUserDataAction {
  data class UpdateUids(val uids: Map<Long, String>) : Action
  data class UpdateRanks(val ranks: Map<Long, Int>) : Action
  data class UpdateOnlineStatus(val status: Map<Long, OnlineNotifierData>) : Action
  data class UserEnterBattle(val battles: Map<Long, BattleNotifierData>) : Action
  data class UserLeaveBattle(val userId: Long) : Action
  data class UserLeaveGroup(val userId: Long) : Action
  data class SubscribeUpdateUserData(val userId: Long) : Action
  data class UnsubscribeUpdateUserData(val usersId: List<Long>) : Action

  /**
   * Unknown actions, including both subscribe actions, return the same state instance, so only the
   * update and leave actions change anything.
   */
  fun reducer(action: Any, state: RemoteUserDataStorage): RemoteUserDataStorage {
    return when (action) {
      is UpdateUids -> ({
        val item = action
        // Map plus replaces entries with the same key and keeps the rest; uids {5 to "a"} with
        // user 5 holding rank 3 gives user 5 uid "a" and rank 3.
        state.copy(userIdToData = state.userIdToData + item.uids.mapValues { state.userIdToData[it.key]?.copy(uid = it.value) ?: RemoteUserData(it.key, it.value) })
      })()
      is UpdateRanks -> ({
        val item = action
        state.copy(userIdToData = state.userIdToData + item.ranks.mapValues { state.userIdToData[it.key]?.copy(rank = it.value) ?: RemoteUserData(it.key, rank = it.value) })
      })()
      is UpdateOnlineStatus -> ({
        val item = action
        state.copy(userIdToData = state.userIdToData + item.status.mapValues { state.userIdToData[it.key]?.copy(onlineStatus = it.value) ?: RemoteUserData(it.key, onlineStatus = it.value) })
      })()
      is UserEnterBattle -> ({
        val item = action
        state.copy(userIdToData = state.userIdToData + item.battles.mapValues { state.userIdToData[it.key]?.copy(battle = it.value) ?: RemoteUserData(it.key, battle = it.value) })
      })()
      is UserLeaveBattle -> ({
        val item = action
        // A user with no record stays absent; no entry is created.
        val data = state.userIdToData[item.userId]
        val newState = if (data != null) {
          // Only battleId is zeroed and the other battle fields stay; a null battle stays null.
          state.copy(
                  userIdToData = state.userIdToData + (item.userId to data.copy(
                          battle = data.battle?.copy(battleData = data.battle.battleData.copy(battleId = 0))
                  ))
          )
        } else {
          state
        }
        newState
      })()
      is UserLeaveGroup -> ({
        val item = action
        val data = state.userIdToData[item.userId]
        val newState = if (data != null) {
          // Same as leaving a battle, but inGroup is also cleared.
          state.copy(
                  userIdToData = state.userIdToData + (item.userId to data.copy(
                          battle = data.battle?.copy(battleData = data.battle.battleData.copy(battleId = 0, inGroup = false))
                  ))
          )
        } else {
          state
        }
        newState
      })()
      else -> state
    }
  }
}
