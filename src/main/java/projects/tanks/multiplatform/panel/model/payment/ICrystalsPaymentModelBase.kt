/*
 * Marker interface that a CrystalsPaymentModelBase subclass must implement; it declares nothing.
 */
package projects.tanks.multiplatform.panel.model.payment

interface ICrystalsPaymentModelBase
