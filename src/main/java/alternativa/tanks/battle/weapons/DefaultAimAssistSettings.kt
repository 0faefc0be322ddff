/*
 * Supplies fixed aim-assist settings: five directions, an angle step of 0.3 converted by
 * asRadians, and no visualisation.
 */
package alternativa.tanks.battle.weapons

import alternativa.math.asRadians
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings

object DefaultAimAssistSettings : AimAssistSettings {

	override val directionsCount: Int = 5

	override val angleStep: Float = 0.3f.asRadians

	override val visualise: Boolean = false
}
