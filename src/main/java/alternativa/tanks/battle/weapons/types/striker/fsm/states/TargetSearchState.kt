/*
 * Searches for a new target while the trigger is pulled. execute registers this object through
 * ctx.setStateLogic and sends StartAimingMessage. update tries ctx.lockTarget and moves on with
 * TargetFoundEvent on success, or stops aiming and sends DeactivationEvent once the trigger is
 * released.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.types.striker.LockResult
import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.DeactivationEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetFoundEvent
import alternativa.tanks.battle.weapons.types.striker.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StopAimingMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class TargetSearchState(private val ctx:StrikerContext) : FsmState<StrikerEvent>(), StrikerLogic {

    private val lockResult = LockResult()

    /**
     * Ignores what the event holds, so any event starts the search.
     */
    override fun execute(e:StrikerEvent) {
        ctx.setStateLogic(this)
        ctx.sendEntityMessage(StartAimingMessage)
    }

    override fun update() {
        if (ctx.isTriggerPulled) {
            // On failure nothing changes, and the search repeats on the next update.
            if (ctx.lockTarget(lockResult)) {
                exit(TargetFoundEvent(lockResult, true))
            }
        } else {
            ctx.sendEntityMessage(StopAimingMessage)
            exit(DeactivationEvent)
        }
    }

    private fun exit(event:StrikerEvent) {
        // Clearing first keeps the next state's setStateLogic from being undone.
        ctx.clearStateLogic()
        fsm.handleEvent(event)
    }

    companion object : StateMachine.StateIndexProvider { override fun invoke() = 3 }
}
