package alternativa.tanks.services.performance

/**
 * The battle's performance settings from the server: graphics quality test, low FPS and ping
 * alerts, and the levels and colours of the FPS and ping indicator.
 */
interface PerformanceDataService {
    var qualityFPSThreshold: Float
    var qualityRatioThreshold: Float
    var qualityIdleTime: Float
    var qualityTestTime: Float
    var qualityVisualizationSpeed: Float
    var qualityMaxAttempts: Int
    var alertFPSThreshold: Float
    var alertFPSRatioThreshold: Float
    var alertPingThreshold: Float
    var alertPingRatioThreshold: Float
    var alertMinTestTime: Float
    var indicatorVeryLowFPS: Int
    var indicatorVeryLowFPSColor: Int
    var indicatorLowFPS: Int
    var indicatorLowFPSColor: Int
    var indicatorHighFPS: Int
    var indicatorHighFPSColor: Int
    var indicatorLowPing: Int
    var indicatorLowPingColor: Int
    var indicatorHighPing: Int
    var indicatorHighPingColor: Int
    var indicatorVeryHighPing: Int
    var indicatorVeryHighPingColor: Int

    fun setIndicatorVeryLowFPSColor(value: String)
    fun setIndicatorLowFPSColor(value: String)
    fun setIndicatorHighFPSColor(value: String)
    fun setIndicatorLowPingColor(value: String)
    fun setIndicatorHighPingColor(value: String)
    fun setIndicatorVeryHighPingColor(value: String)
}
