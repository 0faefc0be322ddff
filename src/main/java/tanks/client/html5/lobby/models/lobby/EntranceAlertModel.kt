/*
 * Concrete entrance alert model whose one override receives a localized image, a header and a
 * text; its body is empty, so it displays nothing.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.resources.types.LocalizedImageResource
import projects.tanks.multiplatform.panel.model.alerts.entrancealert.EntranceAlertModelBase
import projects.tanks.multiplatform.panel.model.alerts.entrancealert.IEntranceAlertModelBase

class EntranceAlertModel : EntranceAlertModelBase(), IEntranceAlertModelBase {
    override fun showAlert(image: LocalizedImageResource, header: String, text: String) {
    }
}
