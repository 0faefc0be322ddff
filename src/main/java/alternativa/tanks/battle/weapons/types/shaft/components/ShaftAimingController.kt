/*
 * Turns camera-pointer drags into a target turret yaw and barrel pitch while Shaft aiming is
 * active, and feeds them to the turret controller and to a smoothed pitch value. Messages drive
 * the lifecycle. Activation takes over turret control and hides target highlighting. Start resets
 * the aim and registers this component with the world's tick, physics and interpolation loops, and
 * stop unregisters it and hands control back. Each tick, the latest pointer delta moves the
 * targets; before each physics step the yaw goes to the turret controller and the pitch steps
 * toward its target. Interpolation then produces the rendered pitch and the aimIsChanging flag
 * that ShaftAimingSounds polls.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.math.clampAngle
import alternativa.math.equal
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.objects.tank.components.CustomTurretControllerDisabled
import alternativa.tanks.battle.objects.tank.components.CustomTurretControllerEnabled
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.battle.weapons.types.shaft.DynamicValue
import alternativa.tanks.battle.weapons.types.shaft.messages.AimingActivationMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GamePointer
import alternativa.tanks.input.GamePointerEvent
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapons.targeting.DisableTargetHighlighting
import alternativa.tanks.models.weapons.targeting.EnableTargetHighlighting

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

class ShaftAimingController : EntityComponent(), TickFunction, PhysicsController, PhysicsInterpolator {
    override val tickGroup = TickGroup.BEFORE_PHYSICS

    private lateinit var autoAiming: VerticalAutoAiming
    private val pointer = Pointer()

    /**
     * Set only in interpolatePhysicsState: true when the rendered pitch moved by at least the
     * one-degree tolerance since the previous frame, or when the turret controller reports a
     * nonzero rotation direction.
     */
    var aimIsChanging = false
        private set

    private lateinit var barrelPitch: DynamicValue
    var interpolatedBarrelPitch = 0F
        private set

    var targetTurretYaw = 0F
        /**
         * Every assignment, including the -= in tick, is passed through clampAngle, so repeated
         * drags cannot accumulate an unbounded yaw.
         */
        private set(value) {
            field = clampAngle(value)
        }

    var targetBarrelPitch = 0F
        private set(value) {
            // Clamped to the auto-aiming elevation limits; for example, with elevationAngleDown
            // 0.2 and elevationAngleUp 0.3, assigning 0.5 stores 0.3. Because autoAiming is
            // lateinit, init must run before the first assignment, and it sets autoAiming before
            // it resets this value.
            field = value.coerceIn(-autoAiming.elevationAngleDown, autoAiming.elevationAngleUp)
        }

    private lateinit var turret: TurretComponent
    private lateinit var turretController: TurretController
    private var isPointerActive = false
    private var pitchInversion = 1F

    fun init(shaftCC: ShaftCC, autoAiming: VerticalAutoAiming, invertVerticalAxis: Boolean) {
        this.autoAiming = autoAiming
        barrelPitch =
            DynamicValue(
                0F,
                shaftCC.verticalTargetingSpeed,
                shaftCC.targetingAcceleration,
            )
        targetBarrelPitch = 0F
        // With inversion enabled, pitch grows with positive pointer dy; otherwise the sign is
        // flipped.
        pitchInversion = if (invertVerticalAxis) 1F else -1F
    }

    override fun initComponent() {
        turret = entity.get()
        turretController = entity.get()
        entity.on<AimingActivationMessage> {
            entity.send(CustomTurretControllerEnabled)
            entity.send(DisableTargetHighlighting)
        }
        entity.on<StartAimingMessage> {
            startAiming()
        }
        entity.on<StopAimingMessage> {
            stopAiming()
        }
        input.addPointerBinding(GamePointer.CAMERA, ::handlePointer)
    }

    private fun handlePointer(e: GamePointerEvent) {
        if (e.isActive) {
            val p = pointer
            // The first active event after an inactive one only records the position, so that a
            // new touch does not produce a jump from the previous touch's last point.
            if (isPointerActive) {
                p.update(e.x, e.y)
            } else {
                p.init(e.x, e.y)
            }
        }
        // This is updated after the branch above so that the branch sees the state from the
        // previous event.
        isPointerActive = e.isActive
    }

    private fun startAiming() {
        // Aiming always starts level and with the yaw target at the turret's current direction, so
        // the turret does not swing when aiming begins.
        barrelPitch.reset(0F)
        interpolatedBarrelPitch = 0F
        targetBarrelPitch = 0F
        targetTurretYaw = turret.interpolatedTurretDirection
        // In LOCAL auto-rotation mode, the turret controller turns toward autoRotationDirection,
        // which runBeforePhysicsUpdate sets on every physics step.
        turretController.autoRotationMode = TurretController.AutoRotationMode.LOCAL
        turretController.userControlState.autoRotate = true
        world.addPhysicsController(this)
        world.addPhysicsInterpolator(this)
        world.addTickFunction(this)
    }

    private fun stopAiming() {
        // The targets are left as they are here, because startAiming resets them before the next
        // aiming session.
        world.removePhysicsController(this)
        world.removePhysicsInterpolator(this)
        world.removeTickFunction(this)
        turretController.userControlState.autoRotate = false
        entity.send(CustomTurretControllerDisabled)
        entity.send(EnableTargetHighlighting)
    }

    override fun runBeforePhysicsUpdate(dt: Float) {
        turretController.autoRotationDirection = targetTurretYaw
        barrelPitch.update(targetBarrelPitch, dt)
    }

    override fun interpolatePhysicsState(interpolationCoeff: Float) {
        val previousBarrelPitch = interpolatedBarrelPitch
        // The value is blended between physics steps with interpolationCoeff. The previous value
        // is kept so that the movement since the last frame can be measured.
        interpolatedBarrelPitch = barrelPitch.interpolate(interpolationCoeff)
        // Tolerance of one degree, in radians
        aimIsChanging =
            if (equal(previousBarrelPitch, interpolatedBarrelPitch, 0.017453292F)) {
                // For example, if the pitch goes from 0.100 to 0.110, the difference is below
                // 0.01745, so the aim counts as changing only if the turret is still rotating.
                turretController.rotationDirection != 0
            } else {
                true
            }
    }

    override fun tick(
        time: Int,
        deltaMillis: Int,
    ) {
        if (isPointerActive) {
            // Positive dx lowers the yaw. With a dx of 10 pixels at 160 dpi, 10 × 20° / 160 =
            // 1.25° is subtracted.
            targetTurretYaw -= pointer.dx * ShaftAimingSettings.xSensitivity
            targetBarrelPitch += pitchInversion * pointer.dy * ShaftAimingSettings.ySensitivity
        }
    }

    private class Pointer {
        var x = 0F
        var y = 0F
        var dx = 0F
        var dy = 0F

        fun init(
            x: Float,
            y: Float,
        ) {
            this.x = x
            this.y = y
            dx = 0F
            dy = 0F
        }

        fun update(
            x: Float,
            y: Float,
        ) {
            // The deltas are measured from the previous event, and the stored position then moves
            // forward, so each event reports only its own movement.
            dx = x - this.x
            dy = y - this.y
            this.x = x
            this.y = y
        }
    }
}
