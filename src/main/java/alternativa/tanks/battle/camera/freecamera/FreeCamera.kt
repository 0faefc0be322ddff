/*
 * A camera component flown by player input. While its entity is possessed, it ticks before
 * physics, turns yaw and pitch from axis input and can also spin yaw by itself. It moves the
 * position along the flattened view direction, its side vector and world up. Each tick lookAt
 * turns the direction into cameraRotation, and the camera manager reads both values back through
 * getCameraParams.
 */
package alternativa.tanks.battle.camera.freecamera

import alternativa.math.Vector3
import alternativa.math.mapValue
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.scene3d.CameraParams
import alternativa.tanks.battle.scene3d.ViewTarget
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.GameAxisId
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sign
import kotlin.math.sin

class FreeCamera : EntityComponent(), ViewTarget, TickFunction {

    private var moveSpeed = 0f
    private var angularSpeed = 0f
    private var autoRotate = false
    private var yaw = 0f
    private var pitch = 0f

    override val tickGroup: TickGroup
        get() = TickGroup.BEFORE_PHYSICS

    private val cameraPosition = Vector3()
    private val cameraRotation = Vector3()

    private fun setPitch(value: Float) {
        // Keeping |pitch| below π/2 keeps cos(pitch) above zero, so the flattened forward
        // vector never normalizes from zero length.
        pitch = value.coerceIn(-PITCH_LIMIT, PITCH_LIMIT)
    }

    /**
     * One wrap of 2π brings the value into -π..π only when the input lies within about 3π. For
     * example, 3.2 becomes 3.2 - 6.283 = -3.083.
     */
    private fun setYaw(value: Float) {
        var wrapped = value
        when {
            wrapped.toDouble() < -Math.PI -> wrapped += (2 * Math.PI).toFloat()
            wrapped.toDouble() >  Math.PI -> wrapped -= (2 * Math.PI).toFloat()
        }
        yaw = wrapped
    }

    /**
     * Until this is called, both speeds are zero, so the camera neither turns nor moves.
     */
    fun init(moveSpeed: Float, angularSpeed: Float) {
        this.moveSpeed = moveSpeed
        this.angularSpeed = angularSpeed
    }

    override fun initComponent() {
        world.cameraManager.getCameraTransform(cameraPosition, cameraRotation)
        setYaw(cameraRotation.z)
        // π/2 is added back because lookAt stores rotation.x as elevation minus π/2.
        setPitch(cameraRotation.x + (Math.PI / 2f).toFloat())

        // Ticking, the view target and input start on possession; unpossession stops ticking and
        // input but does not reset the view target.
        entity.on(PossessedMessage::class) {
            world.addTickFunction(this@FreeCamera)
            world.cameraManager.setViewTarget(1f, this)
            entity.enableInput()
        }
        entity.on(UnpossessedMessage::class) {
            world.removeTickFunction(this@FreeCamera)
            entity.disableInput()
        }
        entity.on(AutoRotateMessage::class) {
            autoRotate = it.autoRotate
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Milliseconds become seconds (16 ms gives 0.016), so both speeds are per second.
        val delta = deltaMillis / 1000f

        val angularChange = angularSpeed * delta

        setYaw(yaw + getAxisValue(Axis.YAW) * angularChange)
        setPitch(pitch + getAxisValue(Axis.PITCH) * angularChange)
        
        if (autoRotate) {
            setYaw(yaw + AUTO_ROTATION_VELOCITY * delta)
        }

        // Yaw 0 looks along +y and positive yaw turns toward -x; yaw π/2 with pitch 0 gives the
        // direction (-1, 0, 0).
        val s = sin(pitch)
        // With cos(pitch) the direction is unit length and its elevation equals pitch. Only its
        // direction is used: lookAt takes angles and movement normalizes it.
        val xy = cos(pitch)
        val vx = -sin(yaw) * xy
        val vy = cos(yaw) * xy
        val vz = s
        lookAt(cameraPosition.x + vx, cameraPosition.y + vy, cameraPosition.z + vz)

        val moveDelta = moveSpeed * delta

        // Forward
        val offset = getAxisValue(Axis.FORWARD) * moveDelta
        // Forward movement drops the pitch and normalizes the rest, so looking steeply down still
        // moves at full horizontal speed.
        moveAxis.init(vx, vy, 0f).normalize()
        moveAxis.scale(offset)
        cameraPosition.add(moveAxis)

        // Right
        val left = getAxisValue(Axis.RIGHT) * moveDelta
        // (vy, -vx) is forward turned a quarter to the right; forward (0, 1) gives right (1, 0).
        moveAxis.init(vy, -vx, 0f).normalize()
        moveAxis.scale(left)
        cameraPosition.add(moveAxis)

        // Up
        val up = getAxisValue(Axis.UP) * moveDelta
        moveAxis.init(0f, 0f, up)
        cameraPosition.add(moveAxis)
    }

    private fun getAxisValue(axis: GameAxisId): Float = applyDeadZone(input.getAxisValue(axis), 0.1f)

    /**
     * Passes the magnitude to mapValue with input range deadZone..1 and output range 0..1, then
     * restores the sign. A zero axis stays zero because sign(0) is 0.
     */
    private fun applyDeadZone(axisValue: Float, deadZone: Float): Float = sign(axisValue) * mapValue(abs(axisValue), deadZone, 1f, 0f, 1f)

    override fun getCameraParams(params: CameraParams) {
        params.position.init(cameraPosition)
        params.rotation.init(cameraRotation)
    }

    private fun lookAt(x: Float, y: Float, z: Float) {
        val dx = x - cameraPosition.x
        val dy = y - cameraPosition.y
        val dz = z - cameraPosition.z

        // A level view gives rotation.x = -π/2, and -atan2(dx, dy) returns the yaw that tick used
        // to build the direction.
        cameraRotation.x = atan2(dz.toDouble(), hypot(dx, dy).toDouble()).toFloat() - (Math.PI / 2f).toFloat()
        cameraRotation.y = 0f
        cameraRotation.z = -atan2(dx.toDouble(), dy.toDouble()).toFloat()
    }

    enum class Axis : GameAxisId {
        PITCH,
        YAW,
        FORWARD,
        RIGHT,
        UP
    }

    class AutoRotateMessage(val autoRotate: Boolean) : EntityMessage

    private companion object {

        /**
         * A scratch vector shared by every FreeCamera through the companion and overwritten at
         * each movement step.
         */
        private val moveAxis = Vector3()

        private const val PITCH_LIMIT = 1.5393804f
        private const val AUTO_ROTATION_VELOCITY = 3f
    }
}
