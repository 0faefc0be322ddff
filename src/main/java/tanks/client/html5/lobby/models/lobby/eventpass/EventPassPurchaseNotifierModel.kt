/*
 * Receives the server's event pass purchase notification and does nothing with it, so a purchase
 * causes no change on this client.
 */
package tanks.client.html5.lobby.models.lobby.eventpass

import projects.tanks.multiplatform.panel.model.eventpass.purchasenotifier.EventPassPurchaseNotifierModelBase
import projects.tanks.multiplatform.panel.model.eventpass.purchasenotifier.IEventPassPurchaseNotifierModelBase

class EventPassPurchaseNotifierModel : EventPassPurchaseNotifierModelBase(), IEventPassPurchaseNotifierModelBase {
    override fun eventPassPurchased() {
    }
}
