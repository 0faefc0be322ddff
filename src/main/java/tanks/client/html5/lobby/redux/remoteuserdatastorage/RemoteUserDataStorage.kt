/*
 * Holds remote per-user data keyed by user id. Its companion gives null-tolerant checks for online
 * status, battle presence and group membership.
 */
package tanks.client.html5.lobby.redux.remoteuserdatastorage

import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierData
import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

data class RemoteUserDataStorage(
    val userIdToData: Map<Long, RemoteUserData> = emptyMap()
) {

    companion object {

        fun isOnline(
            remoteUserData: RemoteUserData?
        ) = remoteUserData?.onlineStatus?.online ?: false

        /**
         * A missing battle, missing battle data or a battleId of 0 all count as not in a battle.
         */
        fun isInBattle(
            remoteUserData: RemoteUserData?
        ) = remoteUserData?.battle?.battleData?.let { it.battleId != 0L } ?: false

        /**
         * Null anywhere in the chain yields false, because only an explicit true matches.
         */
        fun isInNotLocalGroup(
            remoteUserData: RemoteUserData?
        ) = remoteUserData?.battle?.battleData?.inGroup == true

    }

}
