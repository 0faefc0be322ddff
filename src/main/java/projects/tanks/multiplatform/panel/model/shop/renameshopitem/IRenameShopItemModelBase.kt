/*
 * Empty client interface that RenameShopItemModelBase casts itself to on construction.
 */
package projects.tanks.multiplatform.panel.model.shop.renameshopitem

interface IRenameShopItemModelBase {

}
