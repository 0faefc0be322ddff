/*
 * In the post-load callback, a shop item's category id, price data and preview are dispatched to
 * the Redux store as InitShopItem, keyed by the object's id.
 */
package tanks.client.html5.shop.model

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.price.IShopItemModelBase
import projects.tanks.multiplatform.panel.model.shop.price.ShopItemModelBase

import tanks.client.html5.shop.redux.InitShopItem
import tanks.client.html5.shop.redux.ShopItem

class ShopItemModel : ShopItemModelBase(), IShopItemModelBase, ObjectLoadPostListener {
    private val gateway : ReduxToModelGateway<*> by ServiceDelegate()
    override fun objectLoadedPost() {
        // The category id is read through adapt(ShopItemCategory), so this needs
        // ShopItemCategoryModel on the same object; price goes both through toInt() and unchanged,
        // so a fractional 9.99 would appear as 9 and 9.99.
        gateway.dispatch(InitShopItem(currentObject.id,
                ShopItem(currentObject.id,
                         currentObject.adapt(ShopItemCategory::class).category.id,
                initParam.price.toInt(),
                initParam.price,
                initParam.currencyName,
                initParam.roundingPrecision,
                initParam.preview)))
    }
}
