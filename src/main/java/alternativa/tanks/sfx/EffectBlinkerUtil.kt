/*
 * Builds the Blinker settings used for supply-effect warnings and gives the warning duration for
 * each supply type. FIRST_AID gets an interval decrement of 0, so its blink keeps a steady 300
 * interval. Every other type speeds up by 30 per switch, down to 20, and gets the shorter warning
 * period.
 */
package alternativa.tanks.sfx

import alternativa.tanks.models.inventory.SupplyType

object EffectBlinkerUtil {
    const val MIN_VALUE = 0.2f
    const val MAX_VALUE = 1.0f
    private const val EFFECT_WARNING_PERIOD = 3000
    private const val FIRST_AID_WARNING_PERIOD = 100000
    private const val INITIAL_BLINK_INTERVAL = 300
    private const val MIN_INTERVAL = 20
    private const val BLINK_INTERVAL_DECREMENT = 30
    private const val FIRST_AID_BLINK_INTERVAL_DECREMENT = 0
    private const val SPEED_COEFF = 10.0f

    fun createBlinker(supplyType: SupplyType): Blinker {
        val intervalDecrement = if (supplyType == SupplyType.FIRST_AID) FIRST_AID_BLINK_INTERVAL_DECREMENT else BLINK_INTERVAL_DECREMENT
        // With SPEED_COEFF 10, a sweep takes one tenth of the current interval, and the value then
        // waits at the bound.
        return Blinker(MIN_VALUE, MAX_VALUE, INITIAL_BLINK_INTERVAL, MIN_INTERVAL, intervalDecrement, SPEED_COEFF)
    }

    fun getBlinkDuration(supplyType: SupplyType): Int =
            if (supplyType == SupplyType.FIRST_AID) FIRST_AID_WARNING_PERIOD else EFFECT_WARNING_PERIOD
}
