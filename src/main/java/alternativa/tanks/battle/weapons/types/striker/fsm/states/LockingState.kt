/*
 * Counts down a lock on one target for as long as the trigger stays pulled. execute copies the
 * lock result it found, restarts the countdown only for a new target and announces that locking
 * has started. update then checks the lock again on each tick, subtracts the elapsed time and
 * publishes the fraction that remains as the weapon status. There are three exits, each paired
 * with an entity message: a finished countdown sends TargetLockedEvent, a failed lock sends
 * TargetLostEvent and a released trigger sends DeactivationEvent.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.types.striker.LockResult
import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.DeactivationEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetFoundEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetLockedEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetLostEvent
import alternativa.tanks.battle.weapons.types.striker.messages.LockCompleteMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StartLockingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StopAimingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.TargetLostMessage
import alternativa.tanks.battle.weapons.types.striker.messages.UpdateLockMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class LockingState(private val ctx:StrikerContext, private val lockingDurationMs:Int) : FsmState<StrikerEvent>(), StrikerLogic {


    private var prevTime = 0
    /**
     * Not reset when the same target is found again, so a resumed lock continues from the time
     * that was left.
     */
    private var remainingLockTime = 0f
    private val lockResult = LockResult()

    override fun execute(e:StrikerEvent) {
        val event = e as TargetFoundEvent
        // Resetting prevTime on entry stops time spent in other states from being subtracted from
        // the lock.
        prevTime = ctx.time
        if (event.isNewTarget) {
            remainingLockTime = lockingDurationMs.toFloat()
        }
        lockResult.copy(event.lockResult)
        ctx.setStateLogic(this)
        ctx.sendEntityMessage(StartLockingMessage(lockResult.targetId, lockResult.globalLockPoint, event.isNewTarget))
    }

    override fun update() {
        if (ctx.isTriggerPulled) {
            if (ctx.lockTarget(lockResult, lockResult.targetId)) {
                remainingLockTime -= (ctx.time - prevTime).toFloat()
                prevTime = ctx.time
                // For example, with lockingDurationMs 1000 and 250 left, the status is 0.25, and
                // it falls toward 0 as the lock completes.
                ctx.weaponStatus = remainingLockTime / lockingDurationMs
                if (remainingLockTime <= 0) {
                    ctx.sendEntityMessage(LockCompleteMessage)
                    // TargetLockedEvent takes this state's own lockResult instance, which
                    // SalvoShotState copies on entry.
                    exit(TargetLockedEvent(lockResult))
                } else {
                    ctx.sendEntityMessage(UpdateLockMessage(lockResult.globalLockPoint))
                }
            } else {
                ctx.sendEntityMessage(TargetLostMessage)
                exit(TargetLostEvent(lockResult.targetId))
            }
        } else {
            ctx.sendEntityMessage(StopAimingMessage)
            exit(DeactivationEvent)
        }
    }

    private fun exit(event:StrikerEvent) {
        ctx.clearStateLogic()
        fsm.handleEvent(event)
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int {
            return  4
        }
    }

}
