/*
 * Empty interface that every ShopItemModelBase instance must implement, because its constructor
 * casts itself to it.
 */
package projects.tanks.multiplatform.panel.model.shop.price

interface IShopItemModelBase {
}
