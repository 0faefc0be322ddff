/*
 * Fires one shot as soon as it is entered and goes straight to reload. Unlike the other states it
 * registers no per-tick logic: execute sends ShootMessage and then handles ReloadEvent with
 * reloadTimeMs at once, so it has no update step.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.messages.ShootMessage
import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ReloadEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class SingleShotState(private val ctx : StrikerContext, private val reloadTimeMs : Int) : FsmState<StrikerEvent>() {

    override fun execute(e:StrikerEvent) {
        ctx.sendEntityMessage(ShootMessage)
        fsm.handleEvent(ReloadEvent(reloadTimeMs))
    }

    companion object : StateMachine.StateIndexProvider {

        override fun invoke() = 2
    }
}
