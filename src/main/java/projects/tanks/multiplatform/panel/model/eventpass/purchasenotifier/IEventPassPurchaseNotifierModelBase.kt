/*
 * Callback the notifier model invokes when the server reports an event-pass purchase.
 */
package projects.tanks.multiplatform.panel.model.eventpass.purchasenotifier

interface IEventPassPurchaseNotifierModelBase {
    fun eventPassPurchased()
}
