/*
 * Finishes a reload that was interrupted to detonate rockets. execute takes the end time and the
 * duration from the event instead of the current time, so the status bar continues from where
 * ReloadState left it. It then sends ExplodeRocketsMessage once, and update advances the status
 * and sends StateCompleteEvent when the end time passes.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.raycastshell.messages.ExplodeRocketsMessage
import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ReloadRocketsExplodeEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StateCompleteEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class RocketsExplodedReloadState(private val ctx:StrikerContext) : FsmState<StrikerEvent>(), StrikerLogic {

    private var reloadEndTime = 0
    private var reloadTime = 1f

    override fun execute(e:StrikerEvent) {
        val event = e as ReloadRocketsExplodeEvent
        reloadTime = event.reloadTimeMs
        reloadEndTime = event.reloadEndTimeMs
        ctx.setStateLogic(this)
        ctx.sendEntityMessage(ExplodeRocketsMessage)
    }

    override fun update() {
        // This uses the same formula as ReloadState, so the status is 0 at the start of the
        // original reload and 1 at reloadEndTime.
        ctx.weaponStatus = 1.0f - (reloadEndTime - ctx.time) / reloadTime
        if (ctx.time >= reloadEndTime) {
            ctx.clearStateLogic()
            fsm.handleEvent(StateCompleteEvent)
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int {
            return 8;
        }
    }

}
