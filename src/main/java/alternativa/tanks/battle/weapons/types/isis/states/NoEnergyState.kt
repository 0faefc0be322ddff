/*
 * Entered once energy runs out. It registers itself as per-frame logic, switches energy to
 * recharge and sends StopFireMessage. It then waits until the trigger is released, unregisters and
 * moves on with StopEvent.
 */
package alternativa.tanks.battle.weapons.types.isis.states

import alternativa.tanks.battle.weapons.types.isis.IsisStateLogic
import alternativa.tanks.battle.weapons.types.isis.components.IsisContext
import alternativa.tanks.battle.weapons.types.isis.events.StopEvent
import alternativa.tanks.battle.weapons.types.isis.messages.StopFireMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class NoEnergyState(
        private val ctx: IsisContext,
        private val energyRechargeSpeed: Float
) : FsmState<Any>(), IsisStateLogic {
  override fun execute(e: Any) {
    ctx.setStateLogic(this)
    ctx.setEnergyChangeSpeed(energyRechargeSpeed)
    ctx.sendEntityMessage(StopFireMessage)
  }

  override fun update() {
    // Holding the trigger keeps the weapon here even as energy recovers, so firing again needs a
    // release first.
    if (!ctx.isTriggerPulled()) {
      ctx.clearStateLogic()
      fsm.handleEvent(StopEvent)
      return
    }
  }

  companion object : StateMachine.StateIndexProvider {
    override fun invoke() = 4
  }
}
