/*
 * Declares the client-side callback that the model base forwards decoded server calls to.
 */
package projects.tanks.multiplatform.panel.model.premiumaccount.alert

interface IPremiumAccountAlertModelBase {
    fun showWelcomeAlert(wasShowAlertForFirstPurchasePremium: Boolean);
}
