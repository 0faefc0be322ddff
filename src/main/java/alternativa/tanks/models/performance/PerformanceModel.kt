/*
 * Copies the quality-test, alert and indicator thresholds from the init parameters into the shared
 * PerformanceDataService when the object loads. The service sits in a companion-level delegated
 * property, so every PerformanceModel instance writes to the same service. A later load overwrites
 * the values left by an earlier one. Indicator colors go through setter methods, while the other
 * values are plain property assignments.
 */
package alternativa.tanks.models.performance

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.tanks.services.performance.PerformanceDataService
import projects.tanks.multiplatform.battleservice.model.performance.IPerformanceModelBase
import projects.tanks.multiplatform.battleservice.model.performance.PerformanceModelBase

class PerformanceModel : PerformanceModelBase(), IPerformanceModelBase, ObjectLoadListener {

    override fun objectLoaded() {
        // Every parameter is nullable and unwrapped with !!, so a missing value throws
        // NullPointerException and stops the copy partway, with the fields before it already set.
        performanceDataService.qualityFPSThreshold = initParam.qualityFPSThreshold!!
        performanceDataService.qualityRatioThreshold = initParam.qualityRatioThreshold!!
        performanceDataService.qualityIdleTime = initParam.qualityIdleTime!!
        performanceDataService.qualityTestTime = initParam.qualityTestTime!!
        performanceDataService.qualityVisualizationSpeed = initParam.qualityVisualizationSpeed!!
        performanceDataService.qualityMaxAttempts = initParam.qualityMaxAttempts!!
        performanceDataService.alertFPSThreshold = initParam.alertFPSThreshold!!
        performanceDataService.alertFPSRatioThreshold = initParam.alertFPSRatioThreshold!!
        performanceDataService.alertPingThreshold = initParam.alertPingThreshold!!
        performanceDataService.alertPingRatioThreshold = initParam.alertPingRatioThreshold!!
        performanceDataService.alertMinTestTime = initParam.alertMinTestTime!!
        performanceDataService.indicatorVeryLowFPS = initParam.indicatorVeryLowFPS!!
        // Each indicator threshold is set before its color, in pairs running from very low FPS to
        // very high ping.
        performanceDataService.setIndicatorVeryLowFPSColor(initParam.indicatorVeryLowFPSColor!!)
        performanceDataService.indicatorLowFPS = initParam.indicatorLowFPS!!
        performanceDataService.setIndicatorLowFPSColor(initParam.indicatorLowFPSColor!!)
        performanceDataService.indicatorHighFPS = initParam.indicatorHighFPS!!
        performanceDataService.setIndicatorHighFPSColor(initParam.indicatorHighFPSColor!!)
        performanceDataService.indicatorLowPing = initParam.indicatorLowPing!!
        performanceDataService.setIndicatorLowPingColor(initParam.indicatorLowPingColor!!)
        performanceDataService.indicatorHighPing = initParam.indicatorHighPing!!
        performanceDataService.setIndicatorHighPingColor(initParam.indicatorHighPingColor!!)
        performanceDataService.indicatorVeryHighPing = initParam.indicatorVeryHighPing!!
        performanceDataService.setIndicatorVeryHighPingColor(initParam.indicatorVeryHighPingColor!!)
    }

    companion object {
        /**
         * Delegated property on the companion object, so all instances share one service
         * reference.
         */
        val performanceDataService: PerformanceDataService by ServiceDelegate()
    }

}
