package alternativa.tanks.camera

import kotlin.math.hypot

class FollowCameraRelativePath {

    /**
     * Кубическая кривая Безье.
     * Точка p0 находится на минимальном удалении от центра масс и минимальной высоте над горизонтальной плоскостью, проходящий через центр масс.
     * Точка p3 находится на максимальном удалении от центра и на максимальной высоте над горизонтальной плоскостью, проходящий через центр масс.
     */
    private val p0 = FollowCameraRelativePath.PathPoint(545F, 0F)

    private val p1 = FollowCameraRelativePath.PathPoint(1395F, 930F)

    private val p2 = FollowCameraRelativePath.PathPoint(1565F, 2245F)
    /**
     * Distance is not monotonic: at t = 0.5 it is about 1273, beyond p3's 760, so the camera
     * swings out and back in as it rises.
     */
    private val p3 = FollowCameraRelativePath.PathPoint(760F, 3105F)

    class PathPoint(
            var distance: Float = 0F,
            var height: Float = 0F
    ) {

        val length: Float
            get() = hypot(distance.toDouble(), height.toDouble()).toFloat()
    }

    /**
     * Вычисляет значение кривой Безье в заданной точке.
     * @param t время, задающее точку на кривой Безье; должно быть в диапазоне [0, 1]
     * @param outPoint выходная точка, в которой будет вычислено текущее значение кривой
     */
    fun getPoint(t: Float, outPoint: PathPoint) {
        outPoint.height = bezier(t, p0.height, p1.height, p2.height, p3.height)
        outPoint.distance = bezier(t, p0.distance, p1.distance, p2.distance, p3.distance)
    }

    private fun bezier(t: Float, p0: Float, p1: Float, p2: Float, p3: Float): Float {
        val sqt = t * t
        // Expanded cubic Bezier form; t = 0 gives p0 and t = 1 gives p3. For height at t = 0.5:
        // 1395 + 288.75 - 105 = 1578.75.
        return p0 + 3 * (p1 - p0) * t + (p0 * 3 - 6 * p1 + 3 * p2) * sqt + sqt * t * (-p0 + 3 * p1 - 3 * p2 + p3)
    }
}
