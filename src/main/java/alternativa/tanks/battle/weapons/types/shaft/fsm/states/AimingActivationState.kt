package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.QuickShotEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StartAimingEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StateInterruptedEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * Transition state.
 * Waits when activation animation of weapon will be finished and then starts aiming.
 * If trigger will be released then this state finish with QuickShotEvent event.
 */
class AimingActivationState(
        private val ctx: ShaftContext,
        private val activationTimeMs: Int
) : FsmState<ShaftEvent>(), ShaftLogic {
    // At the end of this time weapon can be in aiming state.
    private var activationEndTime = 0

    override fun execute(event: ShaftEvent) {
        // The deadline is absolute in ctx.getTime() units; e.g. time 1000 with 500 ms activation ends
        // at 1500.
        activationEndTime = ctx.getTime() + activationTimeMs
        ctx.startAimingActivation()
        ctx.setLogic(this)
    }

    override fun update() {
        // Releasing the trigger before aiming starts always leads to a quick shot, whatever the
        // obstacle check would say.
        if (ctx.isTriggerPulled()) {
            if (ctx.isBarrelOriginInsideObstacle()) {
                exit(StateInterruptedEvent)
            } else if (ctx.getTime() >= activationEndTime) {
                exit(StartAimingEvent)
            }
        } else {
            exit(QuickShotEvent)
        }
    }

    /**
     * Every exit except StartAimingEvent cancels the activation. Logic is cleared before the event
     * so the next state can install its own.
     */
    private fun exit(e: ShaftEvent) {
        if (e != StartAimingEvent) {
            ctx.interruptAiming()
        }
        ctx.clearLogic()
        fsm.handleEvent(e)
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 4
    }
}
