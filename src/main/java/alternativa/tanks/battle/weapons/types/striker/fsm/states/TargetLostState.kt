/*
 * Tries to relock a lost target until a deadline while the trigger stays pulled. execute stores
 * the target and deadline and registers this object via ctx.setStateLogic, and update then
 * relocks, gives up or deactivates, with each path leaving through exit.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.types.striker.LockResult
import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.DeactivationEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetFoundEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetLostEvent
import alternativa.tanks.battle.weapons.types.striker.messages.StopAimingMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class TargetLostState(private val ctx: StrikerContext, private val maxLockRegainTimeMs: Int) : FsmState<StrikerEvent>(), StrikerLogic {

    private var lockRegainTimeEnd:Int = 0
    private val lockResult = LockResult()

    override fun execute(e:StrikerEvent) {
        // Throws ClassCastException if any other event type arrives here.
        e as TargetLostEvent
        if (ctx.isValidTarget(e.targetId)) {
            lockResult.targetId = e.targetId
            // Deadline example: a time of 1000 and a limit of 2000 give 3000.
            lockRegainTimeEnd = ctx.time + maxLockRegainTimeMs
            ctx.setStateLogic(this)
        } else {
            exit(TargetLostEvent(), true)
        }
    }

    override fun update() {
        if (ctx.isTriggerPulled) {
            // The comparison is strict, so at a time equal to the deadline the state gives up.
            if (lockRegainTimeEnd > ctx.time && ctx.isValidTarget(lockResult.targetId)) {
                // A failed lock keeps the state registered, and it tries again on the next update.
                if (ctx.lockTarget(lockResult, lockResult.targetId)) {
                    exit(TargetFoundEvent(lockResult, false), false)
                }
            } else {
                ctx.weaponStatus = 1F
                exit(TargetLostEvent(), true)
            }
        } else {
            exit(DeactivationEvent, true)
        }
    }

    /**
     * Clearing the logic before handleEvent keeps this call from undoing the setStateLogic of a
     * next state that registers itself.
     */
    private fun exit(event:StrikerEvent, lockingStopped:Boolean) {
        ctx.clearStateLogic()
        if (lockingStopped) {
            ctx.sendEntityMessage(StopAimingMessage)
        }
        fsm.handleEvent(event)
    }

    companion object : StateMachine.StateIndexProvider { override fun invoke() = 5 }
}
