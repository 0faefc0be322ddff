/*
 * Waits with the weapon status full. On entry it registers as the context logic, and each update
 * polls the trigger. A pull clears the logic and fires Charge, which moves the machine into
 * ChargeState.
 */
package alternativa.tanks.battle.weapons.types.artillery.fsm.states

import alternativa.tanks.battle.weapons.types.artillery.ArtilleryContext
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryLogic
import alternativa.tanks.battle.weapons.types.artillery.fsm.events.ArtilleryEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class IdleState(private val ctx: ArtilleryContext) : FsmState<ArtilleryEvent>(), ArtilleryLogic {
    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int = 0
    }

    override fun execute(e: ArtilleryEvent) {
        ctx.isTriggerPulled
        ctx.weaponStatus = 1.0f
        ctx.setLogic(this)
    }

    override fun update() {
        if (ctx.isTriggerPulled) {
            ctx.clearLogic()
            fsm.handleEvent(ArtilleryEvent.Charge)
        }
    }
}
