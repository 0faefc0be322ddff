package alternativa.tanks.input

import kotlin.math.abs
import kotlin.math.ceil

/**
 * Internal representation of analog inputs.
 *
 * Game values are controlled in three dimensions (orientation aka turn, movement and turret).
 * Each dimension has its own quantization.
 *
 * Game value can be derived from discrete value by applying [discreteToGameValue].
 * Game value can be inferred from raw analog input by applying [rawToDiscreteValue] and then [discreteToGameValue].
 * Discrete value can be derived from game value by [gameValueToDiscrete].
 */
object AnalogInput {
    val moveFractions = arrayOf(0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f)
    val turnFractions = arrayOf(0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f)
    val turretFractions = arrayOf(0f, 0.005f, 0.01f, 0.02f, 0.05f, 0.15f, 0.3f, 0.5f, 1f)

    /**
     * Highest discrete step, for example 5 for move and 8 for turret.
     */
    val maxMoveSpeedNumber = moveFractions.size - 1
    val maxTurnSpeedNumber = turnFractions.size - 1
    val maxTurretSpeedNumber = turretFractions.size - 1

    fun discreteToGameValue(discrete: Int, fractions: Array<Float>): Float {
        // Out-of-range steps are clamped. Negative steps mirror positive ones, so -3 on
        // moveFractions gives -0.6.
        val d = discrete.coerceIn(-(fractions.size - 1), fractions.size - 1)
        return if (d >= 0) fractions[d] else -fractions[-d]
    }

    /**
     * Rounds up to the first fraction at or above |value|. For example, 0.03 on turretFractions
     * gives 4 (0.05). Below 0.001 gives 0, and above 1 gives the maximum step.
     */
    fun gameValueToDiscrete(value: Float, fractions: Array<Float>): Int {
        val abs = abs(value)
        return when {
            abs < 0.001f -> 0
            else -> fractions.forEachIndexed { idx, threshold ->
                if (abs <= threshold) {
                    // Non-local return that exits gameValueToDiscrete from inside the loop.
                    return if (value >= 0f) idx else -idx
                }
            }.let { if (value >= 0f) fractions.size - 1 else -(fractions.size - 1) }
        }
    }

    /**
     * @param raw -1 .. 1
     * @param fractionsCount number of abs values for given discretization
     * @param deadZone -- value from 0 .. 1
     * @return -fractionsCount..fractionsCount
     */
    fun rawToDiscreteValue(raw: Float, fractionsCount: Int, deadZone: Float): Int {
        // With raw 0.5, deadZone 0.2 and fractionsCount 5, (0.3 / 0.8) * 5 = 1.875, which ceils to
        // 2. The 0.0001 stops float error on exact multiples from adding a step.
        val abs = abs(raw)
        return when {
            abs <= deadZone -> 0
            else ->
                ceil((abs - deadZone) / (1 - deadZone) * fractionsCount - 0.0001f)
                    .let { if (it > fractionsCount) fractionsCount else it.toInt() }
                    .let { if (raw >= 0) it else -it }
        }
    }
}
