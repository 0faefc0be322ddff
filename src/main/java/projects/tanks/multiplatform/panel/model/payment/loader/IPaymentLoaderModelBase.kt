/*
 * Declares no client callbacks; PaymentLoaderModelBase requires its subclasses to implement it.
 */
package projects.tanks.multiplatform.panel.model.payment.loader

interface IPaymentLoaderModelBase
