package projects.tanks.clients.html5.libraries.tanksservices.service.aimassist

/**
 * @property angleStep angle offset that defines selected targets range step in radians.
 */
interface AimAssistSettings {

    val directionsCount: Int
    val angleStep: Float
    val visualise: Boolean

    companion object {
        /**
         * Inert settings: zero directions, zero angle step and visualisation off.
         */
        val NO_ASSIST = object : AimAssistSettings {
            override val directionsCount = 0
            override val angleStep = 0f
            override val visualise = false
        }
    }
}
