/*
 * Empty interface that ShopItemOneTimePurchaseModelBase requires its concrete subclass to
 * implement.
 */
package projects.tanks.multiplatform.panel.model.shop.onetimepurchase

interface IShopItemOneTimePurchaseModelBase
