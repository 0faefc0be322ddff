/*
 * Extension copy helpers that rebuild immutable notifier and battle info objects with chosen
 * fields replaced.
 */
@file:JvmName("RemoteUserDataStorageKt")

package tanks.client.html5.lobby.redux.remoteuserdatastorage

import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierData
import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

fun BattleNotifierData.copy(
    battleData: BattleInfoData
) = BattleNotifierData(battleData)

/**
 * Each null argument keeps the receiver's value, so a field can't be cleared to null through this
 * helper. For example, copy(inGroup = true) keeps battleId, mapName, mode and every other field.
 */
fun BattleInfoData.copy(
    battleId: Long? = null,
    inGroup: Boolean? = null,
    mapName: String? = null,
    privateBattle: Boolean? = null,
    mode: BattleMode? = null,
    proBattle: Boolean? = null,
    range: Range? = null,
): BattleInfoData {
    // The constructor takes mode before privateBattle, unlike this function's parameter order.
    return BattleInfoData(
        battleId ?: this.battleId,
        inGroup ?: this.inGroup,
        mapName ?: this.mapName,
        mode ?: this.mode,
        privateBattle ?: this.privateBattle,
        proBattle ?: this.proBattle,
        range ?: this.range,
    )
}
