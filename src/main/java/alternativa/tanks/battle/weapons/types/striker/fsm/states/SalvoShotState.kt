/*
 * Fires a salvo of rocketsCount guided rockets at the locked target, one every launchIntervalMs.
 * execute copies the lock and schedules the first launch for the current time, so the first rocket
 * leaves on the next update. After the last rocket, update unregisters this state, stops aiming
 * and sends ReloadEvent with the configured reload time.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.states

import alternativa.tanks.battle.weapons.types.striker.LockResult
import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ReloadEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetLockedEvent
import alternativa.tanks.battle.weapons.types.striker.messages.ShootGuidedRocketMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StopAimingMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class SalvoShotState(private val ctx:StrikerContext,
                     private val rocketsCount:Int,
                     private val launchIntervalMs:Int,
                     private val reloadTimeMs:Int) : FsmState<StrikerEvent>(), StrikerLogic {

    private var nextLaunchTime = 0
    private var rocketsLeft = 0
    private val lockResult = LockResult()

    override fun execute(e:StrikerEvent) {
        val event = e as TargetLockedEvent
        lockResult.copy(event.lockResult)
        rocketsLeft = rocketsCount
        nextLaunchTime = ctx.time
        ctx.setStateLogic(this)
    }

    override fun update() {
        if (ctx.time >= nextLaunchTime) {
            // The interval is measured from the tick on which a rocket actually left, so a late
            // tick delays every later launch. For example, with 3 rockets, an interval of 100 and
            // entry at 1000, launches happen at or after 1000, 1100 and 1200.
            nextLaunchTime = ctx.time + launchIntervalMs
            ctx.sendEntityMessage(ShootGuidedRocketMessage(lockResult.targetId, lockResult.localLockPoint))
            rocketsLeft--
            if (rocketsLeft == 0) {
                ctx.clearStateLogic()
                ctx.sendEntityMessage(StopAimingMessage)
                fsm.handleEvent(ReloadEvent(reloadTimeMs))
            }
        }
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int {
            return 6
        }

    }

}
