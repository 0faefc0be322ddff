package alternativa.tanks.bonuses

import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PhysicsInterpolator

/**
 * One stage of a bonus's motion (falling, landing): steps with the physics, then renders the
 * interpolated state.
 */
internal interface BonusController : PhysicsController, PhysicsInterpolator {
    fun start()

    fun render()
}
