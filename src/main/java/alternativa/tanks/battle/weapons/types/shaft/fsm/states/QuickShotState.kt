/*
 * Decides on entry whether the quick shot can be afforded: with less energy than quickShotEnergy
 * it sends DeactivationEvent, otherwise it fires and sends ReloadEvent.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.DeactivationEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ReloadEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * Makes a quick shot if there is enough energy, otherwise deactivates the weapon.
 */
class QuickShotState(
        private val ctx: ShaftContext,
        private val quickShotEnergy: Float
) : FsmState<ShaftEvent>() {
    /**
     * Runs once on entry, because this state registers no per-frame logic.
     */
    override fun execute(e: ShaftEvent) {
        // Strict comparison: energy exactly equal to quickShotEnergy still fires, e.g. 50 against
        // 50.
        if (ctx.getEnergy() < quickShotEnergy) {
            fsm.handleEvent(DeactivationEvent)
        } else {
            ctx.doQuickShot()
            fsm.handleEvent(ReloadEvent)
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 2
    }
}
