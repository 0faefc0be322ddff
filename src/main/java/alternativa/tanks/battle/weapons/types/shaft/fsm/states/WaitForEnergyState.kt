package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.DeactivationEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StateCompleteEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * The state indicates that user cannot do a valid shot and must wait until the weapon will accumulate enough of energy.
 * The state keeps when the trigger is pressed.
 * [StateCompleteEvent] is sent when the weapon has energy for the shot.
 * [DeactivationEvent] is sent when the trigger is released.
 */
class WaitForEnergyState(
    private val ctx: ShaftContext,
    private val requiredEnergy: Float,
) : FsmState<ShaftEvent>(), ShaftLogic {

    override fun execute(e: ShaftEvent) {
        // Enough energy on entry completes at once without installing logic.
        if (ctx.getEnergy() >= requiredEnergy) {
            fsm.handleEvent(StateCompleteEvent)
        } else {
            ctx.setLogic(this)
        }
    }

    override fun update() {
        // Energy is only rechecked while the trigger is held; a release deactivates even if energy
        // has just become sufficient.
        if (ctx.isTriggerPulled()) {
            if (ctx.getEnergy() >= requiredEnergy) {
                exit(StateCompleteEvent)
            }
        } else {
            exit(DeactivationEvent)
        }
    }

    /**
     * Clearing logic first keeps the next state's logic from being removed.
     */
    private fun exit(event: ShaftEvent) {
        ctx.clearLogic()
        fsm.handleEvent(event)
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 8
    }
}
