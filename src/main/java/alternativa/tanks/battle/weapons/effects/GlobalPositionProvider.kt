/*
 * Places an object at a fixed world point pushed a set distance toward the camera. The point is
 * recomputed on each update from the unit vector to the camera. The scratch vector for that
 * direction is shared by all instances.
 */
package alternativa.tanks.battle.weapons.effects

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.Object3DPositionProvider

class GlobalPositionProvider(
        private val offsetToCamera: Float,
        position: Vector3? = null) : Object3DPositionProvider {
    private val position: Vector3

    init {
        // The passed vector is stored itself rather than copied, so later changes to it by the
        // caller move the effect.
        this.position = if (position == null) Vector3(0f, 0f, 0f) else position
    }

    fun init(position: Vector3) {
        this.position.init(position)
    }

    override fun initPosition(obj: Object3D) {

    }

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        toCamera.x = camera.position.x - position.x
        toCamera.y = camera.position.y - position.y
        toCamera.z = camera.position.z - position.z
        val len = toCamera.x * toCamera.x + toCamera.y * toCamera.y + toCamera.z * toCamera.z
        // When the camera sits exactly on the point, the direction defaults to +x so the offset
        // still applies.
        if (len == 0f) {
            toCamera.x = 1f
        } else {
            val invLength = 1 / Math.sqrt(len.toDouble()).toFloat()
            toCamera.x *= invLength
            toCamera.y *= invLength
            toCamera.z *= invLength
        }
        // For example, an offset of 50 with the camera straight above puts the object 50 units
        // above the point.
        obj.x = position.x + offsetToCamera * toCamera.x
        obj.y = position.y + offsetToCamera * toCamera.y
        obj.z = position.z + offsetToCamera * toCamera.z
    }

    override fun destroy() {

    }

    companion object {

        private val toCamera = Vector3()
    }

}
