/*
 * Waiting state that shows the weapon as fully ready, with a status of 1.0, and checks the trigger
 * on every tick. When the trigger is pulled, update unregisters this state and sends
 * ActivationEvent. Its state index is 0.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class IdleState(private val ctx: StrikerContext) : FsmState<StrikerEvent>(), StrikerLogic {
    override fun execute(e: StrikerEvent) {
        ctx.weaponStatus = 1.0f
        ctx.isTriggerPulled
        ctx.setStateLogic(this)
    }

    override fun update() {
        if (ctx.isTriggerPulled) {
            ctx.clearStateLogic()
            fsm.handleEvent(ActivationEvent)
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int {
            return 0;
        }
    }

}
