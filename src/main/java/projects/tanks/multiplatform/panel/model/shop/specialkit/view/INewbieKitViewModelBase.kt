/*
 * Empty marker interface; NewbieKitViewModelBase casts itself to it when constructed.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit.view

interface INewbieKitViewModelBase {
}
