/*
 * Fires the weapon as soon as the state is entered, then moves straight to Reload. It has no
 * update and never registers as logic.
 */
package alternativa.tanks.battle.weapons.types.artillery.fsm.states

import alternativa.tanks.battle.weapons.types.artillery.ArtilleryContext
import alternativa.tanks.battle.weapons.types.artillery.fsm.events.ArtilleryEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class ShotState(private val ctx: ArtilleryContext) : FsmState<ArtilleryEvent>() {
    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int = 2
    }

    override fun execute(e: ArtilleryEvent) {
        // The cast holds because only a Shot event leads into this state.
        ctx.shoot((e as ArtilleryEvent.Shot).shotPower)
        fsm.handleEvent(ArtilleryEvent.Reload)
    }
}
