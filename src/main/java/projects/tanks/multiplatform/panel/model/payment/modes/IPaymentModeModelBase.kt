/*
 * Empty interface with no members; PaymentModeModelBase casts itself to it as its client type.
 */
package projects.tanks.multiplatform.panel.model.payment.modes

interface IPaymentModeModelBase
