/*
 * Declares the three chassis input tuning values, with a companion object holding fixed default
 * values.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis

interface ChassisControlSettings {

    val xAxisDeadZone: Float
    val yAxisDeadZone: Float
    val movementIndicatorTurnLimit: Float

    /**
     * Being the companion, this object can be passed as ChassisControlSettings or
     * ChassisControlSettings.Default wherever an instance is expected.
     */
    companion object Default : ChassisControlSettings {
        override val xAxisDeadZone: Float = 0.25f

        override val yAxisDeadZone: Float = 0.3f

        override val movementIndicatorTurnLimit: Float = 0.95f
    }
}
