/*
 * Gives controller priorities within each phase. Physics and post-physics values form separate
 * scales, so the same number in both does not clash.
 */
package alternativa.tanks.models.tank

object TankControllersPriority {
    const val PHYSICS_TANK_COMPONENT = 0
    const val PHYSICS_SOARING_CHECKER = 1

    const val POST_PHYSICS_SOARING_CHECKER = 0
    const val POST_PHYSICS_TURRET_CORRECTION_TASK = 1
}
