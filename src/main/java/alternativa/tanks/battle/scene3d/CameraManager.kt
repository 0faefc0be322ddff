/*
 * Drives a GameCamera from a ViewTarget, either copying the target's camera parameters each update
 * or blending from a previous target over a set duration. The setViewTarget overloads choose
 * between these modes, and update applies the resulting fov, position and rotation to the camera.
 */
package alternativa.tanks.battle.scene3d

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.math.clampAngle
import alternativa.math.clampAngleDelta
import alternativa.tanks.GameCamera

class CameraManager(val camera: GameCamera) {
    private val cameraParams: CameraParams = CameraParams()
    private var viewTarget: ViewTarget? = null
    private var prevViewTarget: ViewTarget? = null
    private var transitionDurationSeconds: Float = 0F
    private var transitionTime: Float = 0F

    /**
     * Scratch parameter objects shared by every CameraManager instance and refilled on each
     * transition frame.
     */
    private companion object {
        private val prevParams: CameraParams = CameraParams()
        private val targetParams: CameraParams = CameraParams()
    }

    fun setViewTarget(viewTarget: ViewTarget?) {
        this.viewTarget = viewTarget
        // A zero duration makes update copy the target's parameters directly.
        transitionDurationSeconds = 0f
    }

    fun setViewTarget(transitionDurationSeconds: Float, viewTarget: ViewTarget?) {
        // With no current target there is nothing to blend from, so the switch is immediate.
        if (this.viewTarget != null) {
            prevViewTarget = this.viewTarget
            this.viewTarget = viewTarget
            this.transitionDurationSeconds = transitionDurationSeconds
            transitionTime = 0f
        } else {
            setViewTarget(viewTarget)
        }
    }

    fun getCameraTransform(m: Matrix4) {
        camera.fillMatrix(m)
    }

    fun getCameraTransform(position: Vector3, rotation: Vector3) {
        camera.getPosition(position)
        camera.getRotation(rotation)
    }

    fun update(deltaMillis: Int) {
        val viewTarget = viewTarget?: return
        if (transitionDurationSeconds > 0) {
            // If the previous target is missing during a transition, the camera is left unchanged
            // for this frame.
            val prevViewTarget = prevViewTarget?: return

            // Milliseconds become seconds. Example: duration 0.5 s, two 100 ms frames give
            // transitionTime 0.2 and interpolation 0.4.
            transitionTime += deltaMillis * 0.001F
            // Clamping keeps a final long frame from overshooting the target.
            val interpolation = (transitionTime / transitionDurationSeconds).coerceAtMost(1f)

            prevViewTarget.getCameraParams(prevParams)
            viewTarget.getCameraParams(targetParams)

            cameraParams.fov = prevParams.fov + (targetParams.fov - prevParams.fov) * interpolation
            cameraParams.position.interpolate(prevParams.position, targetParams.position, interpolation)

            val prevRot = prevParams.rotation
            val targetRot = targetParams.rotation
            val cameraRotX = interpolateAngle(prevRot.x, targetRot.x, interpolation)
            val cameraRotY = interpolateAngle(prevRot.y, targetRot.y, interpolation)
            val cameraRotZ = interpolateAngle(prevRot.z, targetRot.z, interpolation)
            cameraParams.rotation.init(cameraRotX, cameraRotY, cameraRotZ)

            // Выключить переход при его завершении
            if (interpolation == 1f) {
                transitionDurationSeconds = 0f
                // Clears the previous-target field; the also result is discarded.
                prevViewTarget.also { this.prevViewTarget = null }

            }
        } else {
            viewTarget.getCameraParams(cameraParams)
        }
        camera.setPosition(cameraParams.position)
        camera.setRotation(cameraParams.rotation)
        camera.fov = cameraParams.fov
    }

    /**
     * Starts from a normalized, clamped a and adds the clampAngleDelta of clamped b against it,
     * scaled by t, so t = 1 yields a plus that full delta.
     */
    private fun interpolateAngle(a: Float, b: Float, t: Float): Float {
        var angleA = a
        angleA = clampAngle(angleA)
        val delta = clampAngleDelta(clampAngle(b), angleA)
        return angleA + (delta - 0) * t
    }
}
