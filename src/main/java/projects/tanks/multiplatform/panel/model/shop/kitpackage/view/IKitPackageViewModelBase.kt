/*
 * Memberless interface; KitPackageViewModelBase casts itself to it as its client.
 */
package projects.tanks.multiplatform.panel.model.shop.kitpackage.view

interface IKitPackageViewModelBase {
}
