/*
 * Moves an artillery shell ballistically for the raycast shell system. getExpectedState predicts
 * the next position under vertical gravity and advances the velocity. setActualState then receives
 * the position reached, and on its first call after InitShellMessage it seeds the velocity from
 * the direction and the initial speed. Hits are passed on as the wrapped hit message, and the
 * shell is marked destroyed.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellMovement
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.entity.EntityComponent

class ArtilleryShell : EntityComponent(), RaycastShellMovement {

    val position: Vector3 = Vector3()
    val velocity: Vector3 = Vector3()

    private var gravity: Float = 0f
    /**
     * Stays 0 until AddToBattleMessage sets it to the map's lowest z minus 10.
     */
    private var minZ = 0f
    private var initialSpeed = 0f

    fun init(gravity: Float) {
        this.gravity = gravity
    }

    override fun initComponent() {
        entity.on<AddToBattleMessage> {
            minZ = world.mapParams!!.bounds.min[2] - MIN_AXIS_OFFSET
        }
        entity.on<InitShellMessage> {
            initialSpeed = it.speed
        }
        entity.on<RaycastShellHitMessage>(handler = ::onHit)
    }

    private fun onHit(hitMessage: RaycastShellHitMessage) {
        entity.send(hitMessage.hitMessage)
        hitMessage.shellDestroyed = true
    }

    override fun getExpectedState(dt: Float, nextPosition: Vector3, nextDirection: Vector3): Float {
        // Returns -1 once the shell has fallen below minZ.
        if (position.z < minZ) return -1f
        with(nextPosition) {
            init(position)
            plusScaled(velocity, dt)
            // Uses p + v·dt + ½·g·dt² on z. For v=(10,0,0), dt=0.1 and gravity=-10, the shell
            // moves by (1,0,-0.05) and velocity z becomes -1.
            plusScaled(Vector3.Z_AXIS, (0.5f * (dt * dt) * gravity))
        }
        velocity.plusScaled(Vector3.Z_AXIS, (dt * gravity))
        nextDirection init velocity
        nextDirection.normalizeFast()
        return nextPosition.distance(position)
    }

    override fun setActualState(position: Vector3, direction: Vector3, trajectoryLength: Float) {
        this.position init position
        // initialSpeed is zeroed after use, so later calls keep the velocity that getExpectedState
        // has built up.
        if (initialSpeed > 0f) {
            velocity.init(direction).scale(initialSpeed)
            initialSpeed = 0f
        }
        entity.send(ShellStateUpdateMessage)
    }

    companion object {
        private const val MIN_AXIS_OFFSET = 10f
    }
}
