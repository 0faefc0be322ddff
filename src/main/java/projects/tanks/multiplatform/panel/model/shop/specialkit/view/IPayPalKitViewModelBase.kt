/*
 * Empty marker interface; PayPalKitViewModelBase casts itself to it when constructed.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit.view

interface IPayPalKitViewModelBase {
}
