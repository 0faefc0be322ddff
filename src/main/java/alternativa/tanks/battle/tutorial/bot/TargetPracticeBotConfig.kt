/*
 * Equips a bot entity with TargetPracticeBot and a component that, on ReadyToSpawnMessage, runs
 * the given callback first and then schedules the entity's delayed destruction.
 */
package alternativa.tanks.battle.tutorial.bot

import alternativa.tanks.battle.objects.tank.messages.ReadyToSpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class TargetPracticeBotConfig(private val killCallback: () -> Unit) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        entity.createComponent(TargetPracticeBot::class)
        entity.createComponent(DestroyOnReadyToSpawn::class) {
            init(killCallback)
        }
    }

    class DestroyOnReadyToSpawn : EntityComponent() {
        /**
         * init must run before the first ReadyToSpawnMessage, or reading this lateinit field
         * throws.
         */
        private lateinit var killCallback: () -> Unit
        fun init(killCallback: () -> Unit) {
            this.killCallback = killCallback
        }

        override fun initComponent() {
            entity.on(ReadyToSpawnMessage::class) {
                killCallback()
                world.destroyEntityDelayed(entity)
            }
        }
    }
}
