/*
 * Passes straight through: on entry it runs one target search and at once hands on a
 * TargetLockedEvent with the hit body and point, or a StartFromIdleStateEvent if nothing was
 * found. It never registers itself as state logic, so it has no per-frame update.
 */
package alternativa.tanks.battle.weapons.types.isis.states

import alternativa.tanks.battle.weapons.types.isis.components.IsisContext
import alternativa.tanks.battle.weapons.types.isis.events.StartFromIdleStateEvent
import alternativa.tanks.battle.weapons.types.isis.events.TargetLockedEvent
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class ActivationState(private val ctx: IsisContext) : FsmState<Any>() {
  override fun execute(e: Any) {
    val raycastResult = ctx.findTarget()
    if (raycastResult == null) {
      fsm.handleEvent(StartFromIdleStateEvent)
    } else {
      fsm.handleEvent(TargetLockedEvent(raycastResult.shape.body, raycastResult.position))
    }
  }

  /**
   * Gives this state index 1 in the StateMachine.
   */
  companion object : StateMachine.StateIndexProvider {
    override fun invoke() = 1
  }
}
