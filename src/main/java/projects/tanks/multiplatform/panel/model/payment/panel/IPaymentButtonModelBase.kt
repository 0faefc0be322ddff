/*
 * Empty interface that PaymentButtonModelBase casts itself to, so its subclasses must implement
 * it.
 */
package projects.tanks.multiplatform.panel.model.payment.panel

interface IPaymentButtonModelBase {
}
