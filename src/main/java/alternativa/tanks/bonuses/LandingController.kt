/*
 * Tips a landed bonus over until it lies flat on a sloped surface. start records the mesh's offset
 * from the pivot and the tilt between world Z and the surface normal. Each physics step then
 * rotates that offset and the orientation about the axis Z × normal by at most ANGULAR_SPEED·dt.
 * States are double-buffered for interpolation and the trigger follows newState. When the
 * remaining angle hits zero, the final pose is rendered and bonus.onLandingComplete is called.
 * init must precede start.
 */
package alternativa.tanks.bonuses

import alternativa.math.Matrix3
import alternativa.math.Vector3
import kotlin.math.acos
import kotlin.math.sqrt

internal class LandingController(private val bonus: BattleBonus) : BonusController {

	private var angle: Float = 0.toFloat()
	private val normal: Vector3 = Vector3()
	private val pivot: Vector3 = Vector3()
	private val pivotToBonus: Vector3 = Vector3()
	private val axis: Vector3 = Vector3()
	private val oldState: LandingState = LandingState()
	private val newState: LandingState = LandingState()
	private val interpolatedState: LandingState = LandingState()

	/**
	 * @param pivot точка начала трения и точка вращения
	 * @param normal нормаль поверхности
	 */
	fun init(pivot: Vector3, normal: Vector3) {
		this.pivot.init(pivot)
		this.normal.init(normal)
	}

	override fun start() {
		val bonusMesh: BonusMesh = bonus.bonusMesh
		bonusMesh.readPosition(pivotToBonus)
		pivotToBonus.subtract(pivot)
		axis.init(Vector3.Companion.Z_AXIS)
		axis.cross(normal)
		val lenSqr: Float = axis.x * axis.x + axis.y * axis.y + axis.z * axis.z
		// On flat ground Z and the normal are parallel and the cross product is zero. Setting x =
		// 1 gives a usable axis, and for an upward unit normal the angle is then 0, so landing
		// ends on the first step.
		if (lenSqr == 0f) {
			axis.x = 1f
		} else {
			val k: Float = 1f / sqrt(lenSqr)
			axis.x = axis.x * k
			axis.y = axis.y * k
			axis.z = axis.z * k
		}
		// The tilt to undo, assuming a unit normal: normal.z = 0.8 gives about 0.64.
		angle = acos(normal.z)
		bonusMesh.readPosition(newState.position)
		bonusMesh.readRotation(eulerAngles)
		newState.orientation.fromEulerAngles(eulerAngles)
		// Both buffers start equal, so the first interpolation has no jump.
		oldState.copy(newState)
	}

	override fun runBeforePhysicsUpdate(dt: Float) {
		oldState.copy(newState)
		var deltaAngle: Float = LandingController.Companion.ANGULAR_SPEED * dt
		// The last step is clamped to the remaining angle, so the total rotation equals the
		// starting tilt and angle reaches exactly 0 for the completion check. With angle 0.64 and
		// dt 0.1 the steps turn 0.25, 0.25, then 0.14.
		if (deltaAngle > angle) {
			deltaAngle = angle
			angle = 0f
		} else {
			angle -= deltaAngle
		}
		rotationMatrix.init(axis, deltaAngle)
		pivotToBonus.transform(rotationMatrix)
		newState.position.init(pivot).add(pivotToBonus)
		newState.orientation.rotate(axis, deltaAngle)
		updateTrigger()
		if (angle == 0f) {
			interpolatePhysicsState(1f)
			render()
			bonus.onLandingComplete()
		}
	}

	private fun updateTrigger() {
		// Reuses the companion rotationMatrix, overwriting the step rotation that was already
		// applied to pivotToBonus.
		newState.orientation.toMatrix3(rotationMatrix)
		bonus.trigger.setTransform(newState.position, rotationMatrix)
	}

	override fun interpolatePhysicsState(interpolationCoeff: Float) {
		interpolatedState.interpolate(oldState, newState, interpolationCoeff)
	}

	override fun render() {
		val bonusMesh: BonusMesh = bonus.bonusMesh
		bonusMesh.setPosition(interpolatedState.position)
		interpolatedState.orientation.getEulerAngles(LandingController.Companion.eulerAngles)
		bonusMesh.setRotation(LandingController.Companion.eulerAngles)
	}

	companion object {

		/** Угловая скорость вращения куба.  */
		private const val ANGULAR_SPEED: Float = 2.5f
		private val eulerAngles: Vector3 = Vector3()
		private val rotationMatrix: Matrix3 = Matrix3()
	}
}
/**
 * Контроллер анимации приземления бонуса.
 */
