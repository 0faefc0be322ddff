/*
 * Starts a reload timer on entry and registers itself as the per-frame logic. Once ctx.getTime()
 * reaches the deadline, it clears that logic and sends StateCompleteEvent.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StateCompleteEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * This state waits until the reload time has passed.
 */
class ReloadState(
        private val ctx: ShaftContext,
        private val reloadTimeMs: Int
) : FsmState<ShaftEvent>(), ShaftLogic {

    private var reloadEndTime = 0
    private var reloadTime = 0f

    override fun execute(e: ShaftEvent) {
        reloadTime = reloadTimeMs.toFloat()
        // The deadline is absolute, e.g. time 2000 with a 1500 ms reload ends at 3500.
        reloadEndTime = ctx.getTime() + reloadTimeMs
        ctx.setLogic(this)
    }

    override fun update() {
        // Using >= means the state completes on the first update at or after the deadline.
        if (ctx.getTime() >= reloadEndTime) {
            ctx.isTriggerPulled()
            ctx.clearLogic()
            fsm.handleEvent(StateCompleteEvent)
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 3
    }
}
