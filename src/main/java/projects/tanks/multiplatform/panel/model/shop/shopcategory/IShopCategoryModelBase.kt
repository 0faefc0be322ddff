/*
 * Empty client interface that ShopCategoryModelBase casts itself to on construction.
 */
package projects.tanks.multiplatform.panel.model.shop.shopcategory

interface IShopCategoryModelBase {

}
