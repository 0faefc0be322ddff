package alternativa.tanks.battle.weapons.types.shaft.fsm.states

import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.AimedShotEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.QuickShotEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

/**
 * Transitional state.
 * The weapon waits the user to keep the trigger pressed for a specific period of time.
 * If the trigger was held down, the weapon goes to state with aim shot.
 * In other case fsm.handleEvent(QuickShotEvent) is sent.
 */
class ShotModeSelectionState(
        private val ctx: ShaftContext,
        private val transitionTimeMs: Int
) : FsmState<ShaftEvent>(), ShaftLogic {

    // At the end of this period of time the aimed shot can be selected.
    private var transitionEndTime = 0

    override fun execute(event: ShaftEvent) {
        // A trigger already released on entry means a quick shot with no waiting.
        if (ctx.isTriggerPulled()) {
            transitionEndTime = ctx.getTime() + transitionTimeMs
            ctx.setLogic(this)
        } else {
            fsm.handleEvent(QuickShotEvent)
        }
    }

    override fun update() {
        if (ctx.isTriggerPulled()) {
            // Holding past the deadline is not enough while the barrel is inside an obstacle; the
            // state keeps waiting, and a release then gives a quick shot.
            if (ctx.getTime() >= transitionEndTime && !ctx.isBarrelOriginInsideObstacle()) {
                exit(AimedShotEvent)
            }
        } else {
            exit(QuickShotEvent)
        }
    }

    /**
     * Logic is cleared before the event so the next state can install its own.
     */
    private fun exit(e: ShaftEvent) {
        ctx.clearLogic()
        fsm.handleEvent(e)
    }

    companion object : StateMachine.StateIndexProvider {
        override fun invoke() = 1
    }
}
