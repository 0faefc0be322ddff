/*
 * Chooses between a single shot and a target search after the trigger is pulled. execute sets a
 * deadline TARGET_SEARCH_DELAY after the current time and registers this state as the per-tick
 * logic. update sends SingleShotEvent if the trigger is released first, or StartTargetSearchEvent
 * once the deadline passes while the trigger is still held. For example, entered at time 1000 with
 * the trigger held, the search starts on the first tick at or after 1200.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.SingleShotEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StartTargetSearchEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class ActivationState(private val ctx: StrikerContext) : FsmState<StrikerEvent>(), StrikerLogic {

    private var targetSearchStartTime = 0

    override fun execute(e: StrikerEvent) {
        targetSearchStartTime = ctx.time + TARGET_SEARCH_DELAY;
        ctx.setStateLogic(this)
    }

    override fun update() {
        when {
            !ctx.isTriggerPulled -> exit(SingleShotEvent)
            ctx.time >= targetSearchStartTime -> exit(StartTargetSearchEvent)
        }
    }

   private  fun exit(event: StrikerEvent) {
        // Clearing before the event is handled means the next state's execute can register its own
        // logic without having it removed afterwards.
        ctx.clearStateLogic()
        fsm.handleEvent(event)
    }

    companion object : StateMachine.StateIndexProvider {
        private var TARGET_SEARCH_DELAY = 200
        override fun invoke(): Int {
            return 1
        }

    }

}
