package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.math.Matrix3
import alternativa.math.Vector3
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Placement helpers for flat effect sprites (beams, trails, flashes) that must be seen face-on.
 */
object SFXUtils {
    private val axisX = Vector3()
    private val axisY = Vector3()
    private val axisZ = Vector3()
    private val matrix = Matrix3()
    private val angles = Vector3()

    /**
     * Puts the object at position with its local Y axis along direction, turned about that axis
     * so its plane (normal Z) faces the camera as much as it can.
     */
    fun alignObjectPlaneToView(obj: Object3D, position: Vector3, direction: Vector3, cameraPosition: Vector3) {
        obj.x = position.x
        obj.y = position.y
        obj.z = position.z
        axisY.init(direction).normalize()
        axisZ.diff(cameraPosition, position)
        axisZ.plusScaled(axisY, -axisZ.dot(axisY))
        if (axisZ.lengthSq() < 1e-6f) {
            // Looking straight along the direction: any normal square to it does.
            if (abs(axisY.z) < 0.9f) axisZ.init(0f, 0f, 1f) else axisZ.init(1f, 0f, 0f)
            axisZ.plusScaled(axisY, -axisZ.dot(axisY))
        }
        axisZ.normalize()
        axisX.cross(axisY, axisZ)
        matrix.setAxis(axisX, axisY, axisZ)
        matrix.getEulerAngles(angles)
        obj.rotationX = angles.x
        obj.rotationY = angles.y
        obj.rotationZ = angles.z
    }

    /**
     * Fades a plane that is seen edge-on. A plane along the direction (across = false) shows best
     * from the side, one across it (across = true) when seen along the direction; the alpha is 1
     * while that visibility (sine or cosine of the view angle) is at least threshold and falls to 0
     * over 1 / sharpness below it.
     */
    fun calculateAlphaForObject(obj: Object3D, cameraPosition: Vector3, direction: Vector3, across: Boolean,
                                sharpness: Float, threshold: Float) {
        axisZ.init(cameraPosition.x - obj.x, cameraPosition.y - obj.y, cameraPosition.z - obj.z)
        val distance = axisZ.length()
        val cos = if (distance > 0f) abs(axisZ.dot(direction)) / (distance * direction.length()) else 1f
        val visibility = if (across) cos else sqrt(maxOf(0f, 1 - cos * cos))
        obj.alpha = ((visibility - threshold) * sharpness + 1).coerceIn(0f, 1f)
    }
}
