/*
 * Declares no methods, but the model base still casts itself to it.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.description

interface IBottomDescriptionModelBase {
}
