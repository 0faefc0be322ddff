/*
 * Trails a smoothed third-person camera behind a pivot at a chosen yaw. A point on a Bezier path,
 * chosen by pathPosition, gives the ideal distance and height behind the pivot. Each step raycasts
 * static geometry to pull the camera in front of obstacles and lift it to a minimum height. Damped
 * springs then ease the pivot, yaw lag, elevation, distance and pitch toward those targets.
 * Callers feed setPivotPosition, steer with initYaw and addYaw, call update each frame and read
 * getCameraPosition and getCameraRotation; reset snaps every spring.
 */
package alternativa.tanks.camera

import alternativa.math.HALF_PI
import alternativa.math.Vector3
import alternativa.math.clampAngle
import alternativa.math.clampAngleDelta
import alternativa.math.equal
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.utils.DampedSpring
import alternativa.tanks.battle.utils.DampedSpring3D
import alternativa.tanks.entity.EntityComponent
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.tan

class FollowCameraController : EntityComponent() {

    /**
     * Target yaw; the camera shows yaw minus yawDelta, so it lags this value until yawDelta decays
     * to zero.
     */
    var yaw = 0f
        private set
    private var idealAbsPitch = 0f
    private var pathPointElevation = 0f
    private var pathPointPolarDistance = 0f
    private var visibilityDistance = 0f
    /**
     * Values are clamped to [0, 1] before use, e.g. 1.5 becomes 1, and every derived path value is
     * refreshed.
     */
    var pathPosition = 0.175f
        set(value) {
            field = value.coerceIn(0f, 1f)
            updatePathPoint()
        }

    private val path: FollowCameraRelativePath = FollowCameraRelativePath()
    private var pathPoint = FollowCameraRelativePath.PathPoint(0f, 0f)

    private val targetPivotPosition = Vector3()
    private val pivotPosition = DampedSpring3D(10f)

    /**
     * Remaining angular gap between target and shown yaw; springing it to 0 turns the camera
     * smoothly.
     */
    private val yawDelta = DampedSpring(8f, epsilon = DIRECTION_EPSILON)
    private val elevation = DampedSpring(8f)
    private val polarDistance = DampedSpring(8f)
    private val absPitch = DampedSpring(8f)

    private val cameraPosition = Vector3()
    private val cameraRotation = Vector3()

    /**
     * A property initializer does not run the setter, so the derived path values must be computed
     * here before any update.
     */
    init {
        updatePathPoint()
    }

    fun getCameraPosition(result: Vector3) {
        result.init(cameraPosition)
    }

    fun getCameraRotation(result: Vector3) {
        result.init(cameraRotation)
    }

    fun setPivotPosition(position: Vector3) {
        targetPivotPosition.init(position)
    }

    fun getCurrentPivotPosition(result: Vector3) {
        result.init(pivotPosition.value)
    }

    /**
     * Snaps all springs to the state for this pivot and direction and builds the transform at
     * once, so the getters are valid before the first update.
     */
    fun reset(position: Vector3, direction: Float) {
        targetPivotPosition.init(position)
        pivotPosition.reset(position)

        yaw = direction.clampAngle()
        yawDelta.reset(0f)
        calculateRealPolarCoordinates(position, direction, polarCoords)
        elevation.reset(polarCoords.elevation)
        polarDistance.reset(polarCoords.distance)
        val absolutePitchAngle = getAbsolutePitchAngle(polarCoords.elevation, polarCoords.distance)
        absPitch.reset(absolutePitchAngle)
        calculateCameraTransform(position, direction, polarCoords.elevation, polarCoords.distance, -absolutePitchAngle)
    }

    /**
     * Sets yawDelta to the gap from the camera's present heading, so the camera turns from where
     * it is; e.g. camera at 0 and yaw 0.5 give delta 0.5, a shown yaw of 0 and a smooth turn to
     * 0.5.
     */
    fun initYaw(yaw: Float) {
        this.yaw = yaw.clampAngle()
        val currentYaw = cameraRotation.z.clampAngle()
        yawDelta.value = this.yaw.clampAngleDelta(currentYaw)
    }

    /**
     * Moving both by delta leaves the shown yaw unchanged, so the camera then eases toward the new
     * target.
     */
    fun addYaw(delta: Float) {
        yawDelta.value += delta
        yaw = (yaw + delta).clampAngle()
    }

    private fun getCurrentYaw(): Float {
        return (yaw - yawDelta.value).clampAngle()
    }

    /**
     * Splits long frames so no spring step exceeds MAX_TIME_DELTA; e.g. 0.05 s runs two 0.02 s
     * steps and then the remainder, about 0.01 s.
     */
    fun update(deltaSeconds: Float) {
        if (deltaSeconds <= MAX_TIME_DELTA) {
            internalUpdate(deltaSeconds)
        } else {
            repeat((deltaSeconds / MAX_TIME_DELTA).toInt()) {
                internalUpdate(MAX_TIME_DELTA)
            }
            internalUpdate(deltaSeconds % MAX_TIME_DELTA)
        }
    }

    /**
     * The pivot and yaw are smoothed first because the obstacle-aware targets are computed from
     * them; the pitch target uses the raw, unsmoothed polar values, and it is negated for the
     * rotation.
     */
    private fun internalUpdate(deltaSeconds: Float) {
        pivotPosition.update(deltaSeconds, targetPivotPosition)
        yawDelta.update(deltaSeconds, 0f)
        val currentYaw = getCurrentYaw()
        calculateRealPolarCoordinates(pivotPosition.value, currentYaw, polarCoords)
        elevation.update(deltaSeconds, polarCoords.elevation)
        polarDistance.update(deltaSeconds, polarCoords.distance)
        val absolutePitchAngle = getAbsolutePitchAngle(polarCoords.elevation, polarCoords.distance)
        absPitch.update(deltaSeconds, absolutePitchAngle)
        val absPitch = -this.absPitch.value
        calculateCameraTransform(pivotPosition.value, currentYaw, elevation.value, this.polarDistance.value, absPitch)
    }

    private class PolarCoordinates(var elevation: Float = 0f, var distance: Float = 0f)

    /**
     * Casts a ray from the pivot to the ideal camera point, which lies behind along the heading
     * and higher by the path height (MIN_HEIGHT is already included). If the ray is blocked, the
     * camera sits at the hit fraction and is lifted toward MIN_HEIGHT. For example, a height of
     * 400 and a hit at 0.25 give h = 100, which is below 150, so a lift of up to 50 is tried.
     */
    private fun calculateRealPolarCoordinates(pivot: Vector3, direction: Float, result: PolarCoordinates) {
        val polarDistance = pathPoint.distance
        val minHeight = pathPoint.height
        // Вычисляем координаты точки на максимальном удалении от центра масс танка
        directionXY.x = -sin(direction)
        directionXY.y = cos(direction)
        point.init(pivot)
        point.x += directionXY.x * -polarDistance
        point.y += directionXY.y * -polarDistance
        point.z += directionXY.z * -polarDistance
        point.x += Vector3.Z_AXIS.x * minHeight
        point.y += Vector3.Z_AXIS.y * minHeight
        point.z += Vector3.Z_AXIS.z * minHeight
        // Находим время до первого пересечения со статикой
        radiusVector.x = point.x - pivot.x
        radiusVector.y = point.y - pivot.y
        radiusVector.z = point.z - pivot.z
        val collisionTime = getCollisionTime(pivot, radiusVector)
        // Если со статикой найдено пересечение до достижения камерой максимального удаления
        if (collisionTime < 1f) {
            // Вычисляем соответствующую точку
            point.init(pivot)
            point.x += radiusVector.x * collisionTime
            point.y += radiusVector.y * collisionTime
            point.z += radiusVector.z * collisionTime
            // Проверяем высоту камеры, достигла ли она допустимого минимума
            val h = minHeight * collisionTime
            if (h < MIN_HEIGHT) {
                // Если нет, вычисляем время пересечения со статикой вертикальной линии, которая начинается в точке point
                val verticalCollisionTime = getCollisionTime(point, Vector3.Z_AXIS, MIN_HEIGHT - h)
                val lift = (MIN_HEIGHT - h) * verticalCollisionTime
                point.x += Vector3.Z_AXIS.x * lift
                point.y += Vector3.Z_AXIS.y * lift
                point.z += Vector3.Z_AXIS.z * lift
            }
            val zd = point.z - pivot.z
            // The horizontal part of the ray is polarDistance long, so the horizontal offset
            // scales linearly with the hit fraction.
            val xyd = polarDistance * collisionTime
            // Вычисляем углы демпфирующих пружин
            result.distance = hypot(xyd.toDouble(), zd.toDouble()).toFloat()
            result.elevation = atan2(zd.toDouble(), xyd.toDouble()).toFloat()
        } else {
            // Unobstructed: use the cached ideal values.
            result.elevation = pathPointElevation
            result.distance = pathPointPolarDistance
        }
    }

    /**
     * Returns the hit fraction of the ray, which has length scale · |radiusVector|, less
     * COLLISION_OFFSET as a fraction of that length, floored at 0, or 1 on a miss; e.g. a
     * 1000-unit ray gives d = 0.05, so a hit at t/scale = 0.5 yields 0.45.
     */
    private fun getCollisionTime(pivot: Vector3, radiusVector: Vector3, scale: Float = 1f): Float {
        var collisionTime = 1f
        if (world.collisionDetector.raycastStatic(pivot, radiusVector, scale, 16, rayHit)) {
            val d = COLLISION_OFFSET / (scale * radiusVector.length())
            collisionTime = (rayHit.t / scale - d).coerceAtLeast(0f)
        }
        rayHit.clear()
        return collisionTime
    }

    /**
     * Turns polar values back into an offset behind the pivot; rotation x tilts by pitch minus
     * π/2, and z is the yaw.
     */
    private fun calculateCameraTransform(pivot: Vector3, direction: Float, elevation: Float, polarDistance: Float, continuousPitch: Float) {
        directionXY.x = -sin(direction)
        directionXY.y = cos(direction)
        val xyd = polarDistance * cos(elevation)
        val zd = polarDistance * sin(elevation)
        // Назначаем положение
        cameraPosition.init(pivot)
        cameraPosition.x += directionXY.x * -xyd
        cameraPosition.y += directionXY.y * -xyd
        cameraPosition.z += directionXY.z * -xyd
        cameraPosition.x += Vector3.Z_AXIS.x * zd
        cameraPosition.y += Vector3.Z_AXIS.y * zd
        cameraPosition.z += Vector3.Z_AXIS.z * zd
        // Назначаем поворот
        cameraRotation.init(continuousPitch - HALF_PI, 0f, direction)
    }

    /**
     * Keeps the ideal pitch when the camera is at its ideal point (within 1° and 1 unit) or that
     * pitch is below 5°. Otherwise pitchDir is how far past the pivot the ideal sight line reaches
     * pivot height. If that is shorter than visibilityDistance, the camera flattens to aim that
     * far past the pivot instead.
     */
    private fun getAbsolutePitchAngle(elevation: Float, polarDistance: Float): Float {
        return if (elevation.equal(pathPointElevation, DIRECTION_EPSILON) && polarDistance.equal(pathPointPolarDistance, 1f) || idealAbsPitch < PITCH_CORRECTION_THRESHOLD) {
            idealAbsPitch
        } else {
            val zd = polarDistance * sin(elevation)
            val xyd = polarDistance * cos(elevation)
            val pitchDir = zd / tan(idealAbsPitch) - xyd
            if (pitchDir < visibilityDistance) {
                atan2(zd.toDouble(), (xyd + visibilityDistance).toDouble()).toFloat()
            } else {
                idealAbsPitch
            }
        }
    }

    /**
     * At t = 0, p0 gives a height of 150 and a distance of 545, so elevation is about 0.268 rad.
     * That gives an ideal pitch of about 0.094, and visibilityDistance comes to about 1592 − 545 ≈
     * 1047.
     */
    private fun updatePathPoint() {
        path.getPoint(pathPosition, pathPoint)
        pathPoint.height += MIN_HEIGHT
        pathPointPolarDistance = pathPoint.length
        pathPointElevation = atan2(pathPoint.height.toDouble(), pathPoint.distance.toDouble()).toFloat()
        idealAbsPitch = (pathPointElevation - RELATIVE_PITCH).coerceAtLeast(0f)
        if (idealAbsPitch > PITCH_CORRECTION_THRESHOLD) {
            visibilityDistance = pathPoint.height / tan(idealAbsPitch) - pathPoint.distance
        }
    }

    /**
     * These scratch objects are shared by all controllers, so updates must not overlap.
     */
    companion object {
        private const val RELATIVE_PITCH = 0.17453292f // 10 deg
        private const val PITCH_CORRECTION_THRESHOLD = 0.08726646f // 5 deg
        private const val MIN_HEIGHT = 150f
        private const val COLLISION_OFFSET = 50f
        private const val DIRECTION_EPSILON = 0.017453292f // 1 deg
        private const val MAX_TIME_DELTA = 0.02f

        private val directionXY = Vector3()
        private val point = Vector3()
        private val radiusVector = Vector3()
        private val rayHit = RayHit()
        private val polarCoords = PolarCoordinates()
    }
}
