/*
 * Handles flag pickup and drop for the locally controlled tank. init must be called with the lock
 * duration, the battle's flags and a drop callback before the tank drops a flag or ticks, because
 * those lateinit fields are read there. Pressing the drop action while holding a flag does three
 * things: it sends a full state correction, starts a pickup lock and calls the callback. Each tick
 * runs before physics; once the lock has passed and the tank is active, it checks the flags and
 * sends a correction if any of them could be picked up.
 */
package alternativa.tanks.models.battle.ctf

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.physics.TankBody
import alternativa.utils.getTimer

class LocalCtfFlagCarrier : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup = TickGroup.BEFORE_PHYSICS
    private lateinit var ctfFlagCarrier: CtfFlagCarrier
    /**
     * Pickup checks are skipped up to and including this time; 0 means no lock is active.
     */
    private var disablePickupTime = 0
    private lateinit var flags: Array<CommonFlag>
    private lateinit var tankBody: TankBody
    private lateinit var tankComponent: TankComponent
    /**
     * A drop adds this many milliseconds to the timer to make disablePickupTime.
     */
    var flagPickupLockDuration = 0

    private lateinit var dropCallback: () -> Unit

    var enabled: Boolean = true

    fun init(flagPickupLockDuration: Int, flags: Array<CommonFlag>, dropCallback: () -> Unit) {
        this.flagPickupLockDuration = flagPickupLockDuration
        this.flags = flags
        this.dropCallback = dropCallback
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        ctfFlagCarrier = entity.getComponent(CtfFlagCarrier::class)

        entity.on(AddToBattleMessage::class, 0, false) {
            world.addTickFunction(this)
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            world.removeTickFunction(this)
        }
        input.addActionBinding(GameAction.DROP_FLAG, ::dropFlag)
    }

    private fun dropFlag(e: GameActionEvent) {
        if (e.isPressed && enabled && ctfFlagCarrier.hasFlag) {
            entity.send(FullStateCorrectionMessage)
            // For example, a timer of 10000 and a lock of 2000 give 12000, so ticks with time up
            // to 12000 skip pickup checks.
            disablePickupTime = getTimer() + flagPickupLockDuration
            dropCallback()
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Pickup is checked only when the component is enabled, the lock has expired and the tank
        // is ACTIVE.
        if (!enabled || time <= disablePickupTime) return
        if (tankComponent.state != ClientTankState.ACTIVE) return
        var canPickUp = false
        for (flag in flags) {
            // The loop stops at the first flag that reports a possible pickup, so at most one
            // correction is sent per tick.
            if (flag.canPickup(tankBody.body)) {
                canPickUp = true
                break
            }
        }
        if (canPickUp) {
            // Only a state correction is sent here; this component does not take the flag itself.
            entity.send(FullStateCorrectionMessage)
        }
    }
}
