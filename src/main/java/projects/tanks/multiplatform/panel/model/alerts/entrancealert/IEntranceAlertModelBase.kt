/*
 * Callback receiving a decoded alert's localized image, header and body text.
 */
package projects.tanks.multiplatform.panel.model.alerts.entrancealert

import alternativa.resources.types.LocalizedImageResource

interface IEntranceAlertModelBase {
  fun showAlert(image: LocalizedImageResource, header: String, text: String)
}
