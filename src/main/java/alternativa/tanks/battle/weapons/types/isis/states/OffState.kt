/*
 * Resting state. On entry it registers as per-frame logic and sets energy to recharge. Each update
 * checks the trigger, and a pull unregisters the logic and starts activation with ActivationEvent.
 */
package alternativa.tanks.battle.weapons.types.isis.states

import alternativa.tanks.battle.weapons.types.isis.IsisStateLogic
import alternativa.tanks.battle.weapons.types.isis.components.IsisContext
import alternativa.tanks.battle.weapons.types.isis.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.isis.events.StopEvent
import alternativa.tanks.battle.weapons.types.isis.messages.StopFireMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class OffState(
        private val ctx: IsisContext,
        private val energyRechargeSpeed: Float
) : FsmState<Any>(), IsisStateLogic {
  override fun execute(e: Any) {
    ctx.setStateLogic(this)
    ctx.setEnergyChangeSpeed(energyRechargeSpeed)
    // Only entry through StopEvent sends StopFireMessage; any other entry event sends nothing.
    if (e is StopEvent) {
      ctx.sendEntityMessage(StopFireMessage)
    }
  }

  override fun update() {
    if (ctx.isTriggerPulled()) {
      ctx.clearStateLogic()
      fsm.handleEvent(ActivationEvent)
      return
    }
  }

  companion object : StateMachine.StateIndexProvider {
    override fun invoke() = 0
  }
}
