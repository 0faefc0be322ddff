/*
 * Receives anti-addiction callbacks: the error or success message after a real name and ID number
 * are set, and a request to show the alert with today's played minutes and an ID-correctness flag.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.antiaddictionalert.AntiAddictionAlertModelBase
import projects.tanks.multiplatform.panel.model.antiaddictionalert.IAntiAddictionAlertModelBase

class AntiAddictionAlertModel : AntiAddictionAlertModelBase(), IAntiAddictionAlertModelBase {
    override fun realNameAndIDNumberSetError(errorMessage: String) {
        // TODO(real name&idnumber set error)
    }

    override fun realNameAndIDNumberSetSuccesfully(message: String) {
        // TODO(real name&idnumber set succesfully)
    }

    override fun showAntiAddictionAlert(minutesPlayedToday: Int, isCurrentIDNumberCorrect: Boolean) {
        // TODO(avoid aniaddiction alert)
    }
}
