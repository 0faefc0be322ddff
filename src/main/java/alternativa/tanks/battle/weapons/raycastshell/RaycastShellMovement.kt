package alternativa.tanks.battle.weapons.raycastshell

import alternativa.math.Vector3
import alternativa.tanks.entity.IEntityComponent

/**
 * How a shell moves: the shell asks for the next step and, once it has checked that step for
 * hits, sets where the shell really is.
 */
interface RaycastShellMovement : IEntityComponent {
    /**
     * Writes the position and direction after dt seconds and returns the length of that step, or
     * a negative value when the shell has no range left.
     */
    fun getExpectedState(dt: Float, nextPosition: Vector3, nextDirection: Vector3): Float

    fun setActualState(position: Vector3, direction: Vector3, trajectoryLength: Float)
}
