package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StateCompleteEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * The weapon enters this state when obstacle is placed in front of barrel in activation or aiming state.
 * When the trigger has been released the state completes.
 */
class InterrupedAimingState(private val ctx: ShaftContext) : FsmState<ShaftEvent>(), ShaftLogic {

    /**
     * Entered while the trigger is still held; nothing happens until it is released.
     */
    override fun execute(e: ShaftEvent) {
        ctx.setLogic(this)
    }

    override fun update() {
        // Release completes the state; aiming was already cancelled by the state that sent the
        // interruption.
        if (!ctx.isTriggerPulled()) {
            ctx.clearLogic()
            fsm.handleEvent(StateCompleteEvent)
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 7
    }
}
