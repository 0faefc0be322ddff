/*
 * Carries the performance model's construction settings in three groups: alert thresholds (Float),
 * indicator levels (Int) each paired with a nullable color string, and quality-test settings.
 * Every field is mutable, and the class checks no ranges and no ordering between related levels
 * such as low and high. PerformanceModelBase registers the codec for this type.
 */
package projects.tanks.multiplatform.battleservice.model.performance

class PerformanceCC {
  /**
   * Alert settings are all Float, unlike the Int indicator levels below.
   */
  var alertFPSRatioThreshold: Float = 0f
  var alertFPSThreshold: Float = 0f
  var alertMinTestTime: Float = 0f
  var alertPingRatioThreshold: Float = 0f
  var alertPingThreshold: Float = 0f
  /**
   * Each indicator level has a matching ...Color string that may be null.
   */
  var indicatorHighFPS: Int = 0
  var indicatorHighFPSColor: String? = null
  var indicatorHighPing: Int = 0
  var indicatorHighPingColor: String? = null
  var indicatorLowFPS: Int = 0
  var indicatorLowFPSColor: String? = null
  var indicatorLowPing: Int = 0
  var indicatorLowPingColor: String? = null
  var indicatorVeryHighPing: Int = 0
  var indicatorVeryHighPingColor: String? = null
  var indicatorVeryLowFPS: Int = 0
  var indicatorVeryLowFPSColor: String? = null
  /**
   * Quality settings are Float except qualityMaxAttempts, which is an Int count.
   */
  var qualityFPSThreshold: Float = 0f
  var qualityIdleTime: Float = 0f
  var qualityMaxAttempts: Int = 0
  var qualityRatioThreshold: Float = 0f
  var qualityTestTime: Float = 0f
  var qualityVisualizationSpeed: Float = 0f
  /**
   * Leaves every number at 0 and every color at null.
   */
  constructor() {
  }
  /**
   * Parameters follow the fields' declaration order. Because long runs share the type Float or
   * Int, swapping two positional arguments still compiles and silently puts values in the wrong
   * fields, so named arguments are the safer way to call this constructor.
   */
  constructor(
    alertFPSRatioThreshold: Float,
    alertFPSThreshold: Float,
    alertMinTestTime: Float,
    alertPingRatioThreshold: Float,
    alertPingThreshold: Float,
    indicatorHighFPS: Int,
    indicatorHighFPSColor: String?,
    indicatorHighPing: Int,
    indicatorHighPingColor: String?,
    indicatorLowFPS: Int,
    indicatorLowFPSColor: String?,
    indicatorLowPing: Int,
    indicatorLowPingColor: String?,
    indicatorVeryHighPing: Int,
    indicatorVeryHighPingColor: String?,
    indicatorVeryLowFPS: Int,
    indicatorVeryLowFPSColor: String?,
    qualityFPSThreshold: Float,
    qualityIdleTime: Float,
    qualityMaxAttempts: Int,
    qualityRatioThreshold: Float,
    qualityTestTime: Float,
    qualityVisualizationSpeed: Float
  ) {
    this.alertFPSRatioThreshold = alertFPSRatioThreshold
    this.alertFPSThreshold = alertFPSThreshold
    this.alertMinTestTime = alertMinTestTime
    this.alertPingRatioThreshold = alertPingRatioThreshold
    this.alertPingThreshold = alertPingThreshold
    this.indicatorHighFPS = indicatorHighFPS
    this.indicatorHighFPSColor = indicatorHighFPSColor
    this.indicatorHighPing = indicatorHighPing
    this.indicatorHighPingColor = indicatorHighPingColor
    this.indicatorLowFPS = indicatorLowFPS
    this.indicatorLowFPSColor = indicatorLowFPSColor
    this.indicatorLowPing = indicatorLowPing
    this.indicatorLowPingColor = indicatorLowPingColor
    this.indicatorVeryHighPing = indicatorVeryHighPing
    this.indicatorVeryHighPingColor = indicatorVeryHighPingColor
    this.indicatorVeryLowFPS = indicatorVeryLowFPS
    this.indicatorVeryLowFPSColor = indicatorVeryLowFPSColor
    this.qualityFPSThreshold = qualityFPSThreshold
    this.qualityIdleTime = qualityIdleTime
    this.qualityMaxAttempts = qualityMaxAttempts
    this.qualityRatioThreshold = qualityRatioThreshold
    this.qualityTestTime = qualityTestTime
    this.qualityVisualizationSpeed = qualityVisualizationSpeed
  }
  /**
   * Builds one string that names every field in declaration order, each followed by a space, for
   * example "PerformanceCC [alertFPSRatioThreshold = 0.0 ... qualityVisualizationSpeed = 0.0 ]"
   * for a default instance. Null colors print as the text null.
   */
  public override fun toString(): String {
    var res: String = "PerformanceCC [" 
    res += "alertFPSRatioThreshold = " + alertFPSRatioThreshold + " "
    res += "alertFPSThreshold = " + alertFPSThreshold + " "
    res += "alertMinTestTime = " + alertMinTestTime + " "
    res += "alertPingRatioThreshold = " + alertPingRatioThreshold + " "
    res += "alertPingThreshold = " + alertPingThreshold + " "
    res += "indicatorHighFPS = " + indicatorHighFPS + " "
    res += "indicatorHighFPSColor = " + indicatorHighFPSColor + " "
    res += "indicatorHighPing = " + indicatorHighPing + " "
    res += "indicatorHighPingColor = " + indicatorHighPingColor + " "
    res += "indicatorLowFPS = " + indicatorLowFPS + " "
    res += "indicatorLowFPSColor = " + indicatorLowFPSColor + " "
    res += "indicatorLowPing = " + indicatorLowPing + " "
    res += "indicatorLowPingColor = " + indicatorLowPingColor + " "
    res += "indicatorVeryHighPing = " + indicatorVeryHighPing + " "
    res += "indicatorVeryHighPingColor = " + indicatorVeryHighPingColor + " "
    res += "indicatorVeryLowFPS = " + indicatorVeryLowFPS + " "
    res += "indicatorVeryLowFPSColor = " + indicatorVeryLowFPSColor + " "
    res += "qualityFPSThreshold = " + qualityFPSThreshold + " "
    res += "qualityIdleTime = " + qualityIdleTime + " "
    res += "qualityMaxAttempts = " + qualityMaxAttempts + " "
    res += "qualityRatioThreshold = " + qualityRatioThreshold + " "
    res += "qualityTestTime = " + qualityTestTime + " "
    res += "qualityVisualizationSpeed = " + qualityVisualizationSpeed + " "
    res += "]"
    return res
  }
}
