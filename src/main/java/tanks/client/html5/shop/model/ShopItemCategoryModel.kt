/*
 * Answers the ShopItemCategory query from this model's init parameters, so other models on the
 * same object can find the item's category via adapt.
 */
package tanks.client.html5.shop.model

import alternativa.client.type.IGameObject

import projects.tanks.multiplatform.panel.model.shop.shopitemcategory.IShopItemCategoryModelBase
import projects.tanks.multiplatform.panel.model.shop.shopitemcategory.ShopItemCategoryModelBase

class ShopItemCategoryModel : ShopItemCategoryModelBase(), IShopItemCategoryModelBase, ShopItemCategory {
    override val category : IGameObject
        get() = initParam.category
}
