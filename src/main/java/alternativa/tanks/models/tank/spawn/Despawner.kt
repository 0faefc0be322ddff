/*
 * Counts down a scheduled despawn for a tank entity on the after-physics tick. A schedule message
 * sets a deadline and registers the tick, while a DISABLED state, an add-to-battle message or a
 * remove-from-battle message cancels it. During the final PHANTOM_DURATION_MS the tank is switched
 * to DEAD_PHANTOM. Once the deadline passes, the component cancels itself and sends despawn, then
 * ready-to-spawn.
 */
package alternativa.tanks.models.tank.spawn

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.DespawnMessage
import alternativa.tanks.battle.objects.tank.messages.ReadyToSpawnMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ScheduleDespawnMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.timer

class Despawner : EntityComponent(), TickFunction {

    /**
     * Zero means no despawn is pending, so a real deadline is always positive.
     */
    private val isActive: Boolean
        get() = scheduledTime > 0

    private var scheduledTime: Int = 0
    private lateinit var tankComponent: TankComponent

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS

    override fun initComponent() {
        tankComponent = entity.getComponent()
        entity.on(ScheduleDespawnMessage::class) { start(it) }
        entity.on(ClientTankStateMessage::class) { onClientTankState(it) }
        entity.on(AddToBattleMessage::class) { stop() }
        entity.on(RemoveFromBattleMessage::class) { stop() }
    }

    private fun start(m: ScheduleDespawnMessage) {
        // Rescheduling overwrites the deadline: for example, timer 10000 with delay 3000 gives
        // 13000.
        scheduledTime = timer + m.despawnDelayMs
        world.addTickFunction(this)
    }

    private fun onClientTankState(m: ClientTankStateMessage) {
        if (m.state === ClientTankState.DISABLED) {
            stop()
        }
    }

    private fun stop() {
        if (isActive) {
            world.removeTickFunction(this)
            scheduledTime = 0
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (isActive) {
            // Shortly before despawning, the tank turns into a phantom
            if (scheduledTime - time < PHANTOM_DURATION_MS) {
                // This guard keeps the state message from being resent on every tick of the
                // phantom window, which starts once time passes 12500 for a deadline of 13000.
                if (tankComponent.state != ClientTankState.DEAD_PHANTOM) {
                    entity.send(ClientTankStateMessage.get(ClientTankState.DEAD_PHANTOM))
                }
            }

            if (time > scheduledTime) {
                // Stopping first clears the deadline, so later ticks see no pending despawn.
                stop()
                entity.send(DespawnMessage)
                entity.send(ReadyToSpawnMessage)
            }
        }
    }

    companion object {

        const val PHANTOM_DURATION_MS = 500
    }
}
