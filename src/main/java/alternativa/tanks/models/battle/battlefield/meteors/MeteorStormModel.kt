/*
 * Adds meteors to a battle. Config collection attaches a Meteors component built from the init
 * parameters. Game-mode creation stores the battle entity, and each spawn request is forwarded to
 * that entity as a LaunchMeteor message, so spawnMeteor depends on the entity that
 * onGameModeCreated stored.
 */
package alternativa.tanks.models.battle.battlefield.meteors

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.meteor.LaunchMeteor
import alternativa.tanks.battle.objects.meteor.Meteors
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.GameModeCreationListener
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.IMeteorStormModelBase
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.MeteorStormModelBase

class MeteorStormModel : MeteorStormModelBase(), IMeteorStormModelBase, GameModeConfigProvider, GameModeCreationListener {
    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        val initParam = getInitParam()
        // With no init parameters or no meteor model, no config is added and no Meteors component
        // is created.
        if (initParam?.meteorModel != null) {
            collector.addConfig { entity ->
                entity.createComponent(Meteors::class) {
                    init(initParam)
                }
            }
        }
    }

    override fun meteorNotification() {
    }

    /**
     * timeToFlyMs is not passed on; only the two points reach the battle entity.
     */
    override fun spawnMeteor(upperPoint: Vector3, spawnPosition: Vector3, timeToFlyMs: Int) {
        getMandatoryData(BattleEntity::class).send(LaunchMeteor(upperPoint, spawnPosition))
    }

    override fun onGameModeCreated(entity: BattleEntity) {
        putData(BattleEntity::class, entity)
    }

}
