/*
 * Turns server bonus commands into messages sent to the battle's game-mode entity. When the
 * configuration is collected, the entity gets a bonus component and a component that reports tank
 * pickups back to the server. Once the game mode exists, its entity is stored in the model data
 * and the bonuses listed in initParam are spawned. After that, each server call looks up the
 * stored entity and sends it one message per bonus. If no entity has been stored yet, the message
 * is silently dropped.
 */
package alternativa.tanks.models.bonus.battlefield

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.bonuses.BattleBonusData
import alternativa.tanks.bonuses.BattleBonusesComponent
import alternativa.tanks.bonuses.BonusTakenMessage
import alternativa.tanks.bonuses.EnableBonusTriggerMessage
import alternativa.tanks.bonuses.RemoveBonusMessage
import alternativa.tanks.bonuses.SpawnBonusMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.GameModeCreationListener
import alternativa.tanks.models.effects.common.IBonusCommonModel
import projects.tanks.multiplatform.battlefield.models.bonus.battle.BonusSpawnData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield.BattlefieldBonusesModelBase
import projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield.IBattlefieldBonusesModelBase

class BattlefieldBonusesModel : BattlefieldBonusesModelBase(), IBattlefieldBonusesModelBase, GameModeConfigProvider, GameModeCreationListener {

    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        // The current object is captured now because the lambda runs later, when
        // Model.currentObject may point at another object.
        val battleObject = Model.currentObject
        collector.addConfig { entity ->
            entity.createComponent<BattleBonusesComponent>()
            entity.createComponent(BattlefieldBonusesModelComponent::class) { init(battleObject, server) }
        }
    }

    override fun onGameModeCreated(entity: BattleEntity) {
        // The entity has to be stored before createExistingBonuses runs, because spawnBonus reads
        // it back through getGameModeEntity.
        putData(BattleEntity::class, entity)
        createExistingBonuses()
    }

    private fun spawnBonus(bonusObject: IGameObject, bonusId: Long, spawnPosition: Vector3, lifeTime: Int, forceSpawnOnGround: Boolean) {
        val gameModeEntity = getGameModeEntity()
        // The fall speed always comes from initParam. Only the position, the lifetime and the
        // on-ground flag change from call to call.
        gameModeEntity?.send(SpawnBonusMessage(bonusObject.id, bonusId, getBattleBonusData(bonusObject), spawnPosition, lifeTime, initParam.bonusFallSpeed, forceSpawnOnGround))
    }

    private fun getBattleBonusData(bonusObject: IGameObject): BattleBonusData {
        // The bonus's own object must expose IBonusCommonModel, because adapt is how it supplies
        // its BattleBonusData.
        val bonusCommonModel = bonusObject.adapt(IBonusCommonModel::class)
        return bonusCommonModel.battleBonusData
    }

    public override fun spawnBonuses(spawnData: List<BonusSpawnData>) {
        spawnBonuses(spawnData, false)
    }

    private fun spawnBonuses(spawnData: List<BonusSpawnData>, spawnOnGround: Boolean) {
        var i = 0
        val len = spawnData.size
        while (i < len) {
            val data = spawnData[i]
            // Bonuses pushed by the server during play spawn with lifetime 0. Only the initial
            // bonuses in createExistingBonuses pass their own lifeTime.
            spawnBonus(data.battleBonusObject, data.bonusId, data.spawnPosition, 0, spawnOnGround)
            i++
        }
    }

    public override fun removeBonuses(bonusIds: List<Long>) {
        for (bonusId in bonusIds) {
            removeBonus(bonusId)
        }
    }

    private fun removeBonus(bonusId: Long) {
        val gameModeEntity = getGameModeEntity()
        gameModeEntity?.send(RemoveBonusMessage(bonusId))
    }


    public override fun bonusTaken(bonusId: Long) {
        val gameModeEntity = getGameModeEntity()
        gameModeEntity?.send(BonusTakenMessage(bonusId))
    }

    /**
     * Sending EnableBonusTriggerMessage lets the bonus react to a tank collision again after the
     * server turned down a pickup because the tank was not active.
     */
    public override fun attemptToTakeBonusFailedTankNotActive(bonusId: Long) {
        val gameModeEntity = getGameModeEntity()
        gameModeEntity?.send(EnableBonusTriggerMessage(bonusId))
    }

    public override fun spawnBonusesOnGround(spawnData: List<BonusSpawnData>) {
        spawnBonuses(spawnData, true)
    }

    /**
     * Sends every bonus already on the field when the game mode is created, each with its stored
     * lifetime, and none of them are forced onto the ground.
     */
    private fun createExistingBonuses() {
        val initParam = initParam
        for (data in initParam.bonuses) {
            spawnBonus(data.battleBonusObject, data.bonusId, data.spawnPosition, data.lifeTime, false)
        }
    }

    private fun getGameModeEntity(): BattleEntity? {
        return getData(BattleEntity::class)
    }
}
