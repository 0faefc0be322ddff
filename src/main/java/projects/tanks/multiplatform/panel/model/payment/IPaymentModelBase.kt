/*
 * Marker interface that a PaymentModelBase subclass must implement; it declares nothing.
 */
package projects.tanks.multiplatform.panel.model.payment

interface IPaymentModelBase
