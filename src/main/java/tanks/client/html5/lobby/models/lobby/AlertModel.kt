/*
 * Implements the alert model's show callback, which takes the alert text as its only argument.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.commons.models.alert.AlertModelBase
import projects.tanks.multiplatform.commons.models.alert.IAlertModelBase

class AlertModel : AlertModelBase(), IAlertModelBase {
    override fun show(text: String) {
        // TODO(show alert)
    }
}
