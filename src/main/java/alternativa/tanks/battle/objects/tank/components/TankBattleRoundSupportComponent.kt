/*
 * Despawns the tank whenever the game mode entity announces a battle restart, by sending
 * DespawnMessage to the tank's own entity.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.SignalBinding
import alternativa.tanks.battle.events.BattleRestartMessage
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.messages.DespawnMessage
import alternativa.tanks.entity.EntityComponent

class TankBattleRoundSupportComponent : EntityComponent() {
    private var binding: SignalBinding? = null

    override fun initComponent() {
        val gameModeEntity = world.getGameModeEntity()
        binding = gameModeEntity.on<BattleRestartMessage> {
            entity.send(DespawnMessage)
        }
    }

    /**
     * Detaching the binding stops a destroyed tank from receiving later restart signals. The null
     * check lets repeated calls do nothing.
     */
    override fun destroyComponent() {
        binding?.detach()
        binding = null
    }
}
