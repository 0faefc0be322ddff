/*
 * Runs the reload timer after a shot and exposes its progress as the weapon status. execute stores
 * the duration and the absolute end time, records whether radio explosions are supported and
 * clears the released flag. update advances the status, then either hands over to the rocket
 * explosion state on a fresh trigger pull or sends StateCompleteEvent once the end time is
 * reached.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ReloadEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ReloadRocketsExplodeEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StateCompleteEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class ReloadState(private val ctx:StrikerContext) : FsmState<StrikerEvent>(), StrikerLogic {

    private var reloadEndTime = 0
    private var supportsRadioExplosions = false
    private var reloadTime = 1f
    private var triggerReleased = false

    override fun execute(e:StrikerEvent) {
        val event = e as ReloadEvent
        reloadTime = event.reloadTimeMs.toFloat()
        reloadEndTime = ctx.time + event.reloadTimeMs
        supportsRadioExplosions = ctx.supportsRadioExplosions
        triggerReleased = false
        ctx.setStateLogic(this)
    }

    override fun update() {
        // For example, reloadTime 2000 with 500 left gives 1 - 500/2000 = 0.75; dividing the Int
        // difference by the Float keeps the fraction.
        ctx.weaponStatus = 1.0f - (reloadEndTime - ctx.time) / reloadTime
        // Read once per tick, as reading consumes a remembered short pull.
        val isTriggerPulled = ctx.isTriggerPulled
        // A trigger still held from the salvo counts only after it has been released once.
        if (!isTriggerPulled) triggerReleased = true
        // The explosion check comes before the time check, so a fresh pull on the same tick the
        // reload ends still detonates the rockets.
        if (supportsRadioExplosions && triggerReleased && isTriggerPulled) {
            ctx.clearStateLogic()
            fsm.handleEvent(ReloadRocketsExplodeEvent(reloadEndTime, reloadTime))
        } else if (ctx.time >= reloadEndTime) {
            ctx.clearStateLogic()
            fsm.handleEvent(StateCompleteEvent)
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int {
            return 7
        }
    }


}
