package alternativa.tanks.bonuses

import alternativa.math.Quaternion
import alternativa.math.Vector3

/**
 * Position and orientation of a landing box. copy and interpolate write into this instance.
 */
internal class LandingState {

	val position: Vector3 = Vector3()
	val orientation: Quaternion = Quaternion()

	/**
	 * Линейно интерполирует позицию и кватернионом - ориентацию.
	 * @param a состояние для t = 0
	 * @param b состояние для t = 1
	 * @param t коэффициент интерполяции
	 */
	fun interpolate(a: LandingState, b: LandingState, t: Float) {
		position.interpolate(a.position, b.position, t)
		// Slerp keeps the blended quaternion on the rotation between the two orientations.
		orientation.slerp(a.orientation, b.orientation, t)
	}

	fun copy(src: LandingState) {
		position.init(src.position)
		orientation.init(src.orientation)
	}
}
