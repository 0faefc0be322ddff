/*
 * Fires the aimed shot once on entry and passes on ReloadEvent at once, without registering
 * per-frame logic through ctx.setLogic.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ReloadEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * Makes an aimed shot and then starts reloading.
 */
class AimedShotState(private val ctx: ShaftContext) : FsmState<ShaftEvent>() {
    override fun execute(e: ShaftEvent) {
        ctx.doAimedShot()
        // The shot is fired before this event, so the reload starts after it.
        fsm.handleEvent(ReloadEvent)
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 6
    }
}
