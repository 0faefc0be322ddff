/*
 * Stores tuning values for quality testing, performance alerts and the FPS and ping indicator, all
 * of which start at zero until they are assigned. Indicator colors can also be given as hex text,
 * which the string setters turn into Int through toInt.
 */
package alternativa.tanks.services.performance

class PerformanceDataServiceImpl : PerformanceDataService {
    override var qualityFPSThreshold: Float = 0f
    override var qualityRatioThreshold: Float = 0f
    override var qualityIdleTime: Float = 0f
    override var qualityTestTime: Float = 0f
    override var qualityVisualizationSpeed: Float = 0f
    override var qualityMaxAttempts: Int = 0

    override var alertFPSThreshold: Float = 0f
    override var alertFPSRatioThreshold: Float = 0f
    override var alertPingThreshold: Float = 0f
    override var alertPingRatioThreshold: Float = 0f
    override var alertMinTestTime: Float = 0f

    /**
     * Each indicator threshold pairs with a color field, which can be assigned directly or through
     * the matching string setter below.
     */
    override var indicatorVeryLowFPS: Int = 0
    override var indicatorVeryLowFPSColor: Int = 0
    override var indicatorLowFPS: Int = 0
    override var indicatorLowFPSColor: Int = 0
    override var indicatorHighFPS: Int = 0
    override var indicatorHighFPSColor: Int = 0
    override var indicatorLowPing: Int = 0
    override var indicatorLowPingColor: Int = 0
    override var indicatorHighPing: Int = 0
    override var indicatorHighPingColor: Int = 0
    override var indicatorVeryHighPing: Int = 0
    override var indicatorVeryHighPingColor: Int = 0

    override fun setIndicatorVeryLowFPSColor(value: String) {
        indicatorVeryLowFPSColor = toInt(value)
    }

    override fun setIndicatorLowFPSColor(value: String) {
        indicatorLowFPSColor = toInt(value)
    }

    override fun setIndicatorHighFPSColor(value: String) {
        indicatorHighFPSColor = toInt(value)
    }

    override fun setIndicatorLowPingColor(value: String) {
        indicatorLowPingColor = toInt(value)
    }

    override fun setIndicatorHighPingColor(value: String) {
        indicatorHighPingColor = toInt(value)
    }

    override fun setIndicatorVeryHighPingColor(value: String) {
        indicatorVeryHighPingColor = toInt(value)
    }

    private fun toInt(value: String): Int {
        // Removes every "0x", then parses what is left as base 16, so "0xFF0000" becomes 16711680.
        // Empty text, an uppercase "0X", or any other non-hex character makes parseInt throw
        // NumberFormatException, and so does any value above 7FFFFFFF.
        return Integer.parseInt(value.replace("0x", ""), 16)
    }
}
