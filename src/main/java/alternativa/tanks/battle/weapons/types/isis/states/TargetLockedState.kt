/*
 * Runs the beam while a target is held. Entry needs a TargetLockedEvent, registers this state as
 * per-frame logic and records the target. When the target entity changes, the drain speed is
 * chosen from its heal or damage mode, energy starts draining at that rate, and ticksLeft is reset
 * to the number of tick intervals the current energy covers. Each update sends at most one
 * TickMessage per interval while ticks remain. It then exits on trigger release, on spent energy
 * and ticks, or on a lost target; otherwise a new search refreshes the target.
 */
package alternativa.tanks.battle.weapons.types.isis.states

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.globalToLocal
import alternativa.tanks.battle.weapons.types.isis.IsisStateLogic
import alternativa.tanks.battle.weapons.types.isis.components.IsisActiveState
import alternativa.tanks.battle.weapons.types.isis.components.IsisContext
import alternativa.tanks.battle.weapons.types.isis.events.NoEnergyEvent
import alternativa.tanks.battle.weapons.types.isis.events.StopEvent
import alternativa.tanks.battle.weapons.types.isis.events.TargetLockedEvent
import alternativa.tanks.battle.weapons.types.isis.events.TargetLostEvent
import alternativa.tanks.battle.weapons.types.isis.messages.TickMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class TargetLockedState(
        private val ctx: IsisContext,
        private val healEnergyDrainSpeed: Float,
        private val damageEnergyDrainSpeed: Float,
        private val tickIntervalMs: Int
) : FsmState<Any>(), IsisStateLogic {
  private var nextTickTime: Int = 0
  private var ticksLeft: Int = 0

  override fun execute(e: Any) {
    // Throws on any other entry event, since the target body and point come from this event.
    val event = e as? TargetLockedEvent ?: throw IllegalArgumentException("Wrong event $e")
    ctx.setStateLogic(this)
    updateTarget(event.targetBody, event.hitPoint)
  }

  /**
   * Adds the ticks that energyDelta covers at changeSpeed. A negative delta removes ticks, and
   * partial ticks are dropped.
   */
  fun updateTicksCount(energyDelta: Float, changeSpeed: Float) {
    ticksLeft += getTicks(energyDelta, changeSpeed)
  }

  private fun updateTarget(targetBody: Body, hitPoint: Vector3) {
    val target = targetBody.tank as BattleEntity
    // For the same target only the local hit point is refreshed; ticksLeft, nextTickTime and the
    // drain rate carry on.
    if (target != ctx.currentTarget) {
      val activeState = ctx.getActiveState(target)
      val energy = ctx.energy
      val energyDrainSpeed = getEnergyDrainSpeed(activeState)
      // Example: energy 500 at a drain of 250 per second with 100 ms ticks gives 1000 * 2 / 100 =
      // 20 ticks.
      ticksLeft = getTicks(energy, energyDrainSpeed)
      // The first tick comes one full interval after the switch.
      nextTickTime = ctx.currentTime + tickIntervalMs
      ctx.setEnergyChangeSpeed(-energyDrainSpeed)
    }
    // Writes the world hit point, in the target body's frame, into the shared companion vector.
    targetBody.globalToLocal(hitPoint, localHitPoint)
    ctx.updateTarget(target, localHitPoint)
  }


  // Number of ticks the given energy lasts at the given drain speed
  private fun getTicks(energy: Float, energyDrainSpeed: Float) = (1000 * (energy / energyDrainSpeed) / tickIntervalMs).toInt()

  /**
   * The when is an expression, so it must cover every IsisActiveState value.
   */
  private fun getEnergyDrainSpeed(activeState: IsisActiveState) = when (activeState) {
    IsisActiveState.HEAL -> healEnergyDrainSpeed
    IsisActiveState.DAMAGE -> damageEnergyDrainSpeed
  }

  override fun update() {
    if (!ctx.isTriggerPulled()) {
      exit(StopEvent)
      return
    }
    // Ticks are paced by ctx.currentTime, and each update sends at most one, so a long frame
    // delays ticks rather than sending several at once.
    if (ticksLeft > 0) {
      val ticksCurrentTime = ctx.currentTime
      if (ticksCurrentTime < nextTickTime) {
        // Not time for next tick yet, move on
      } else {
        // Decrement ticks
        ticksLeft--
        nextTickTime = ticksCurrentTime + tickIntervalMs
        ctx.sendEntityMessage(TickMessage)
      }
    }
    // Energy can reach zero while counted ticks remain; the exit waits until they are spent.
    if (ctx.energy <= 0 && ticksLeft == 0) {
      exit(NoEnergyEvent)
    } else {
      scanTargets()
    }
  }

  private fun scanTargets() {
    val rayResult = ctx.findTarget()
    if (rayResult == null) {
      exit(TargetLostEvent)
    } else {
      updateTarget(rayResult.shape.body, rayResult.position)
    }
  }

  private fun exit(event: Any) {
    // Only a lost target passes true to clearCurrentTarget.
    ctx.clearCurrentTarget(event is TargetLostEvent)
    ctx.clearStateLogic()
    fsm.handleEvent(event)
  }

  companion object : StateMachine.StateIndexProvider {
    override fun invoke() = 3

    /**
     * A scratch vector shared by all instances of this class and overwritten on every updateTarget
     * call.
     */
    private val localHitPoint = Vector3()
  }
}
