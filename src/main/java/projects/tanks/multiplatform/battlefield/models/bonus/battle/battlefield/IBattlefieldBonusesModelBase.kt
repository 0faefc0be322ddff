/*
 * Five client callbacks that BattlefieldBonusesModelBase.invoke dispatches to: two take a single
 * bonus id and three take decoded lists.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield

import projects.tanks.multiplatform.battlefield.models.bonus.battle.BonusSpawnData

interface IBattlefieldBonusesModelBase {
    fun attemptToTakeBonusFailedTankNotActive (  bonusId: Long )

    fun bonusTaken (  bonusId: Long )

    fun removeBonuses (  bonusIds: List<Long> )

    fun spawnBonuses (  spawnData: List<BonusSpawnData> )

    fun spawnBonusesOnGround (  spawnData: List<BonusSpawnData> )
}
