/*
 * Flies the camera along a cubic Bezier arc to a target pose. An ActivateFlyCamera message records
 * the start and target and builds four control points. It also makes this component the camera
 * manager's view target. Each tick advances the elapsed time, eases it through TimeCurve, and
 * writes the position and the X/Z rotation into cameraParams, which getCameraParams copies out.
 * The tick function removes itself once the duration has passed.
 */
package alternativa.tanks.camera.flycamera

import alternativa.math.Vector3
import alternativa.math.clampAngle
import alternativa.math.interpolateAngleDelta
import alternativa.math.mapValue
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.scene3d.CameraParams
import alternativa.tanks.battle.scene3d.ViewTarget
import alternativa.tanks.entity.EntityComponent
import kotlin.math.max
import kotlin.math.tanh

class FlyCameraComponent : EntityComponent(), TickFunction, ViewTarget {
    companion object {
        private const val FLY_HEIGHT = 3000f
        private val cameraPosition = Vector3()
    }

    override val tickGroup = TickGroup.AFTER_PHYSICS_2

    /**
     * Control points: p1 is the current camera position, p4 the target, and p2 and p3 sit above
     * them at a shared raised height.
     */
    private val p1 = Vector3()
    private val p2 = Vector3()
    private val p3 = Vector3()
    private val p4 = Vector3()
    private var flightDurationMs = 0
    private val angleValuesX = RotationAngle()
    private val angleValuesZ = RotationAngle()
    private var isTicking = false
    private var flightTime = 0

    private val cameraParams = CameraParams().apply {
        fov = 1.0471976f
    }

    override fun initComponent() {
        entity.on<ActivateFlyCamera> { activate(it) }
    }

    private fun activate(m: ActivateFlyCamera) {
        // Durations under 1000 ms are raised to 1000, which also keeps the division in tick from
        // dividing by zero.
        flightDurationMs = m.durationMs.coerceAtLeast(1000)

        val camera = world.camera
        camera.getPosition(p1)
        p2.init(p1)
        p4.init(m.targetPosition)
        p3.init(p4)
        // Example: a start z of 100 and a target z of 50 put p2 and p3 at z 3100, so the path
        // climbs and then descends.
        p3.z = max(p1.z, p4.z) + FLY_HEIGHT
        p2.z = p3.z

        angleValuesX.init(camera.rotationX, m.targetAngles.x)
        angleValuesZ.init(camera.rotationZ, m.targetAngles.z)

        camera.getRotation(cameraParams.rotation)
        // Roll stays zero for the whole flight; tick interpolates only X and Z.
        cameraParams.rotation.y = 0f

        world.cameraManager.setViewTarget(this)

        flightTime = 0

        // If a message arrives mid-flight, the flight restarts from the current pose without
        // registering the tick function a second time.
        if (!isTicking) {
            isTicking = true
            world.addTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        flightTime += deltaMillis
        // Progress is capped at 1, so the final tick lands exactly on p4 and the target angles
        // even when flightTime overshoots.
        val progress = (flightTime.toFloat() / flightDurationMs).coerceAtMost(1f)
        val t = TimeCurve[progress]
        bezier(t, p1, p2, p3, p4, cameraPosition)
        cameraParams.position.init(cameraPosition)
        cameraParams.rotation.z = angleValuesZ.interpolate(t)
        cameraParams.rotation.x = angleValuesX.interpolate(t)

        if (flightTime >= flightDurationMs) {
            isTicking = false
            world.removeTickFunction(this)
        }
    }

    override fun getCameraParams(params: CameraParams) {
        params.setFrom(cameraParams)
    }

    // Cubic Bezier curve through control points p1..p4
    private fun bezier(t: Float, p1: Vector3, p2: Vector3, p3: Vector3, p4: Vector3, result: Vector3) {
        val it = 1 - t

        // These are the Bernstein weights: t=0 yields p1 and t=1 yields p4.
        val c1 = 3f * t * (it * it)
        val c2 = it * it * it
        val c3 = 3f * (t * t) * it
        val c4 = t * t * t

        result.x = c2 * p1.x + c1 * p2.x + c3 * p3.x + c4 * p4.x
        result.y = c2 * p1.y + c1 * p2.y + c3 * p3.y + c4 * p4.y
        result.z = c2 * p1.z + c1 * p2.z + c3 * p3.z + c4 * p4.z
    }

    // tanh easing curve normalized to the range [0, 1]
    private object TimeCurve {
        /**
         * At the ends, tanh(±1.5) is about ±0.905; mapping min..max onto 0..1 gives slow motion at
         * the start and end and fast motion in the middle.
         */
        private val min = getCurveValue(0f)
        private val max = getCurveValue(1f)

        private fun getCurveValue(t: Float): Float {
            return tanh(3f * (t - 0.5f)).toFloat()
        }

        operator fun get(t: Float): Float {
            val x = getCurveValue(t)
            return x.mapValue(min, max, 0f, 1f)
        }
    }

    private class RotationAngle {
        private var startAngle = 0f
        private var targetAngle = 0f

        fun init(startAngle: Float, targetAngle: Float) {
            this.startAngle = startAngle.clampAngle()
            this.targetAngle = targetAngle.clampAngle()
        }

        fun interpolate(t: Float): Float {
            return interpolateAngleDelta(startAngle, targetAngle, t)
        }
    }
}
