/*
 * Animates a bonus box falling under a parachute. Each physics step lowers a pivot point at a
 * constant speed, spins it about Z and swings it about X on a sine. It then places the pickup
 * trigger 450 units from the pivot along the DOWN vector rotated by that tilt. Poses are
 * double-buffered in oldState and newState, so interpolatePhysicsState can blend between steps and
 * render can place the parachute, cords and box mesh from that blend. When the pivot reaches
 * minPivotZ the pose is clamped and drawn at the final step, and battleBonus.onTouchGround is
 * called.
 */
package alternativa.tanks.bonuses

import alternativa.math.Matrix3
import alternativa.math.Vector3
import kotlin.math.sin

internal class FallController(private val battleBonus: BattleBonus) : BonusController {

	/**
	 * Scratch for the interpolated pose. interpolatedVector holds the rotated DOWN direction that
	 * render scales for each object, so interpolatePhysicsState must run before render.
	 */
	private val interpolatedMatrix: Matrix3 = Matrix3()
	private val interpolatedVector: Vector3 = Vector3()
	private val oldState: BattleBonusState = BattleBonusState()
	private val newState: BattleBonusState = BattleBonusState()
	private val interpolatedState: BattleBonusState = BattleBonusState()
	private var fallSpeed: Float = 0.toFloat()
	private var minPivotZ: Float = 0.toFloat()
	private var t0: Float = 0.toFloat()
	private var time: Float = 0.toFloat()
	/**
	 * Horizontal position is fixed at spawn; only pivotZ changes while the bonus falls.
	 */
	private var x: Float = 0.toFloat()
	private var y: Float = 0.toFloat()

	fun init(spawnPosition: Vector3, fallSpeed: Float, minPivotZ: Float, t0: Float, startTime: Float, startingAngleZ: Float) {
		x = spawnPosition.x
		y = spawnPosition.y
		// Starts startTime into the fall. For spawn z 1000, fallSpeed 100 and startTime 2, the
		// pivot starts at 1000 + 450 − 200 = 1250, so a fall that began earlier resumes at the
		// matching height.
		newState.pivotZ = spawnPosition.z + 450.0f - fallSpeed * startTime
		// Spin advances by 0.1 per unit of time, the same rate runBeforePhysicsUpdate uses, so the
		// starting angle matches the elapsed time.
		newState.angleZ = startingAngleZ + 0.1f * startTime
		this.fallSpeed = fallSpeed
		this.minPivotZ = minPivotZ
		this.t0 = t0
		time = startTime
	}

	override fun start() {
	}

	override fun runBeforePhysicsUpdate(dt: Float) {
		// Saves the previous step first, so interpolation blends from it to the new one.
		oldState.copy(newState)
		time += dt
		newState.pivotZ = newState.pivotZ - fallSpeed * dt
		// The swing is computed afresh rather than accumulated: it takes the time since init plus
		// the t0 phase and uses MAX_ANGLE_X as its amplitude.
		newState.angleX = sin((t0 + time) * FallController.Companion.ANGLE_X_FREQ) * FallController.Companion.MAX_ANGLE_X
		newState.angleZ = newState.angleZ + dt * 0.1f
		// On touchdown the pose is clamped and drawn at coefficient 1 before onTouchGround, so the
		// visible objects sit at the final pose. updateTrigger still runs after the callback.
		if (newState.pivotZ <= minPivotZ) {
			newState.pivotZ = minPivotZ
			newState.angleX = 0f
			interpolatePhysicsState(1f)
			render()
			battleBonus.onTouchGround()
		}
		updateTrigger()
	}

	private fun updateTrigger() {
		// tiltMatrix and offsetVector are companion scratch shared by every instance, so nothing
		// stored in them survives between calls.
		FallController.Companion.tiltMatrix.init(newState.angleX, 0f, newState.angleZ)
		val localUp: Vector3 = Vector3.Companion.DOWN
		// Matrix times vector gives DOWN rotated by the current tilt. It is then scaled to 450,
		// the same offset render uses for the box mesh, but taken from newState rather than the
		// interpolated pose.
		FallController.Companion.offsetVector.x = FallController.Companion.tiltMatrix.m00 * localUp.x + FallController.Companion.tiltMatrix.m01 * localUp.y + FallController.Companion.tiltMatrix.m02 * localUp.z
		FallController.Companion.offsetVector.y = FallController.Companion.tiltMatrix.m10 * localUp.x + FallController.Companion.tiltMatrix.m11 * localUp.y + FallController.Companion.tiltMatrix.m12 * localUp.z
		FallController.Companion.offsetVector.z = FallController.Companion.tiltMatrix.m20 * localUp.x + FallController.Companion.tiltMatrix.m21 * localUp.y + FallController.Companion.tiltMatrix.m22 * localUp.z
		FallController.Companion.offsetVector.scale(450.0f)
		battleBonus.trigger.setTransform(x + FallController.Companion.offsetVector.x, y + FallController.Companion.offsetVector.y, newState.pivotZ + FallController.Companion.offsetVector.z, newState.angleX, 0f, newState.angleZ)
	}

	override fun interpolatePhysicsState(interpolationCoeff: Float) {
		interpolatedState.interpolate(oldState, newState, interpolationCoeff)
		val localUp: Vector3 = Vector3.Companion.DOWN
		interpolatedMatrix.init(interpolatedState.angleX, 0f, interpolatedState.angleZ)
		interpolatedVector.x = interpolatedMatrix.m00 * localUp.x + interpolatedMatrix.m01 * localUp.y + interpolatedMatrix.m02 * localUp.z
		interpolatedVector.y = interpolatedMatrix.m10 * localUp.x + interpolatedMatrix.m11 * localUp.y + interpolatedMatrix.m12 * localUp.z
		interpolatedVector.z = interpolatedMatrix.m20 * localUp.x + interpolatedMatrix.m21 * localUp.y + interpolatedMatrix.m22 * localUp.z
	}

	override fun render() {
		// Parachute and cords sit 50 along the rotated direction from the pivot and the box sits
		// 450, so a tilt moves the box sideways nine times as far as the canopy.
		setObjectTransform(battleBonus.parachute, 50.0f, interpolatedVector)
		setObjectTransform(battleBonus.bonusMesh, 450.0f, interpolatedVector)
		setObjectTransform(battleBonus.cords, 50.0f, interpolatedVector)
	}

	private fun setObjectTransform(bonusObject3D: BonusObject3D<*>, objectOffset: Float, offsetVector: Vector3) {
		bonusObject3D.setRotation(interpolatedState.angleX, 0f, interpolatedState.angleZ)
		bonusObject3D.setPosition(x + offsetVector.x * objectOffset, y + offsetVector.y * objectOffset, interpolatedState.pivotZ + offsetVector.z * objectOffset)
	}

	companion object {

		private const val MAX_ANGLE_X: Float = 0.1f
		private const val ANGLE_X_FREQ: Float = 1.0f
		private val tiltMatrix: Matrix3 = Matrix3()
		private val offsetVector: Vector3 = Vector3()
	}
}
/**
 * @param fallSpeed скорость падения бонуса.
 * @param minPivotZ минимальная допустимая Z - координата точки подвеса бокса.
 * @param t0 начальное время синуса.
 * @param time время.
 */
