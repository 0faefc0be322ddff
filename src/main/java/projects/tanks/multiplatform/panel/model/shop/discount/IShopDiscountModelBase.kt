/*
 * Empty interface with no members; ShopDiscountModelBase casts itself to it.
 */
package projects.tanks.multiplatform.panel.model.shop.discount

interface IShopDiscountModelBase
