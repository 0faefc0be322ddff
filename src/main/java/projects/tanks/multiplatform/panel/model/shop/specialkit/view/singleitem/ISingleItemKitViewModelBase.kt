/*
 * Empty marker interface; SingleItemKitViewModelBase casts itself to it when constructed.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem

interface ISingleItemKitViewModelBase {
}
