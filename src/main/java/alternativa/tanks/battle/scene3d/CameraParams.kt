/*
 * Holds the camera fov, position and rotation, with copy helpers and methods that set the rotation
 * to face a point or a direction.
 */
package alternativa.tanks.battle.scene3d

import alternativa.engine3d.core.Camera3D
import alternativa.math.Vector3
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.hypot

class CameraParams {
    var fov: Float
    val position: Vector3 = Vector3(0f, 0f, 0f)
    val rotation: Vector3 = Vector3(0f, 0f, 0f)

    init {
        // Default fov is π/3 radians.
        fov = PI.toFloat() / 3
    }

    fun setFrom(position: Vector3, rotation: Vector3) {
        this.position.init(position)
        this.rotation.init(rotation)
    }

    fun setFrom(other: CameraParams) {
        fov = other.fov
        position.init(other.position)
        rotation.init(other.rotation)
    }

    fun setFrom(camera: Camera3D) {
        fov = camera.fov
        camera.getPosition(position)
        camera.getRotation(rotation)
    }

    fun lookAt(point: Vector3) {
        val dx = point.x - position.x
        val dy = point.y - position.y
        val dz = point.z - position.z
        // A horizontal view gives rotation.x = -π/2. Example: direction (0, 1, 0) yields x = -π/2
        // and z = 0; looking straight down yields x = -π.
        rotation.x = atan2(dz, hypot(dx, dy)) - PI.toFloat() / 2
        rotation.y = 0f
        rotation.z = -(atan2(dx, dy)).toFloat()
    }

    /**
     * Same angles as lookAt, but the direction is given directly instead of being derived from a
     * target point; roll is always zeroed.
     */
    fun lookInDirection(dir: Vector3) {
        rotation.x = atan2(dir.z, hypot(dir.x, dir.y)) - PI.toFloat() / 2
        rotation.y = 0f
        rotation.z = -atan2(dir.x, dir.y).toFloat()
    }
}
