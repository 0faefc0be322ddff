/*
 * Waits for the trigger: it registers itself as the per-frame logic on entry and, when the trigger
 * is found pulled, hands off with ActivationEvent.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * Main state.
 * Waits activation of the weapon.
 */
class IdleState(private val ctx: ShaftContext) : FsmState<ShaftEvent>(), ShaftLogic {

    override fun execute(e: ShaftEvent) {
        ctx.setLogic(this)
    }

    override fun update() {
        if (ctx.isTriggerPulled()) {
            // The logic is cleared before the event so the next state can register its own logic.
            ctx.clearLogic()
            fsm.handleEvent(ActivationEvent)
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 0
    }
}
