/*
 * Receives the request to show the premium welcome alert with a first-purchase flag; the handler
 * ignores both the request and the flag.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.panel.model.premiumaccount.alert.IPremiumAccountAlertModelBase
import projects.tanks.multiplatform.panel.model.premiumaccount.alert.PremiumAccountAlertModelBase

class PremiumAccountAlertModel: PremiumAccountAlertModelBase(), IPremiumAccountAlertModelBase {
    override fun showWelcomeAlert(wasShowAlertForFirstPurchasePremium: Boolean) {
    }
}
