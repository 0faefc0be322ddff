package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.AimedShotEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StateInterruptedEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * Main state.
 * Waits when trigger will be released and then switches to aimed shot state.
 * An obstacle in front of the barrel interrupts aiming.
 */
class AimingState(
    private val ctx: ShaftContext
) : FsmState<ShaftEvent>(), ShaftLogic {

    override fun execute(event: ShaftEvent) {
        ctx.setLogic(this)
        ctx.startAiming()
    }

    override fun update() {
        // The obstacle is checked first, so it wins over a trigger release in the same update.
        if (ctx.isBarrelOriginInsideObstacle()) {
            ctx.interruptAiming()
            exit(StateInterruptedEvent)
        } else if (!ctx.isTriggerPulled()) {
            exit(AimedShotEvent)
        }
    }

    /**
     * Logic is cleared before the event; the reverse order would remove the logic the next state
     * sets in execute.
     */
    private fun exit(event: ShaftEvent) {
        ctx.clearLogic()
        fsm.handleEvent(event)
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 5
    }
}
