/*
 * The tick function is registered only while an activation is pending. Each tick compares game
 * time with activationTime; once that time is reached, the component unregisters and sends the
 * ACTIVE state. isScheduled keeps the add and remove calls paired, so the function is never added
 * twice or removed when not registered.
 */
package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Offline stand-in for the server's activation: a tank spawned semi-active (passing through other
 * tanks) becomes active after ACTIVATION_DELAY_MS.
 */
class TankActivator : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.BEGIN_FRAME

    private var activationTime = 0
    private var isScheduled = false

    override fun initComponent() {
        entity.on(ClientTankStateMessage::class) {
            if (it.state == ClientTankState.SEMI_ACTIVE) schedule()
        }
        entity.on(RemoveFromBattleMessage::class) { cancel() }
    }

    private fun schedule() {
        // A second SEMI_ACTIVE state restarts the delay: activationTime moves on, but the tick
        // function stays registered only once.
        activationTime = world.gameTime + ACTIVATION_DELAY_MS
        if (!isScheduled) {
            isScheduled = true
            world.addTickFunction(this)
        }
    }

    private fun cancel() {
        if (isScheduled) {
            isScheduled = false
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (world.gameTime >= activationTime) {
            cancel()
            entity.send(ClientTankStateMessage.get(ClientTankState.ACTIVE))
        }
    }

    companion object {
        const val ACTIVATION_DELAY_MS = 1500
    }
}
