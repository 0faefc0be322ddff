/*
 * Fires with no target. On entry it registers itself as the per-frame logic, drains energy at the
 * idle rate and sends IdleFireMessage. Each update leaves with StopEvent when the trigger is
 * released, or with NoEnergyEvent when the trigger is held and energy is at or below zero.
 * Otherwise it runs a target search and leaves with TargetLockedEvent on a hit.
 */
package alternativa.tanks.battle.weapons.types.isis.states

import alternativa.tanks.battle.weapons.types.isis.IsisStateLogic
import alternativa.tanks.battle.weapons.types.isis.components.IsisContext
import alternativa.tanks.battle.weapons.types.isis.events.NoEnergyEvent
import alternativa.tanks.battle.weapons.types.isis.events.StopEvent
import alternativa.tanks.battle.weapons.types.isis.events.TargetLockedEvent
import alternativa.tanks.battle.weapons.types.isis.messages.IdleFireMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class IdleState(
        private val ctx: IsisContext,
        private val idleEnergyDrainSpeed: Float
) : FsmState<Any>(), IsisStateLogic {
  override fun execute(e: Any) {
    ctx.setStateLogic(this)
    // A negative change speed makes energy fall while idle firing.
    ctx.setEnergyChangeSpeed(-idleEnergyDrainSpeed)
    ctx.sendEntityMessage(IdleFireMessage)
  }

  override fun update() {
    if (ctx.isTriggerPulled()) {
      if (ctx.energy <= 0) {
        exit(NoEnergyEvent)
        return
      }
    } else {
      exit(StopEvent)
      return
    }
    val raycastResult = ctx.findTarget()
    if (raycastResult != null) {
      exit(TargetLockedEvent(raycastResult.shape.body, raycastResult.position))
      return
    }
  }

  /**
   * Unregisters before handling the event, because handleEvent can run the next state's execute,
   * which installs its own logic. Clearing afterwards would wipe that logic.
   */
  private fun exit(event: Any) {
    ctx.clearStateLogic()
    fsm.handleEvent(event)
  }

  companion object : StateMachine.StateIndexProvider {
    override fun invoke() = 2
  }
}
