/*
 * Holds what is known about one remote user; separate reducer actions fill each part
 * independently.
 */
package tanks.client.html5.lobby.redux.remoteuserdatastorage

import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierData

data class RemoteUserData(val userId: Long, val uid: String? = null, val rank: Int? = null, val onlineStatus: OnlineNotifierData? = null, val battle: BattleNotifierData? = null) {
  /**
   * True once uid, rank and online status have all arrived; battle is not checked.
   */
  val isDataLoaded: Boolean
    get() = uid != null && rank != null && onlineStatus != null
}
