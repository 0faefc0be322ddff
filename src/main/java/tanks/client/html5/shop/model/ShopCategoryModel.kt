/*
 * When a shop category object finishes loading, its init parameters and localized text are packed
 * into a Category and dispatched to the Redux store as an InitCategory action through the gateway.
 */
package tanks.client.html5.shop.model

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.shopcategory.IShopCategoryModelBase
import projects.tanks.multiplatform.panel.model.shop.shopcategory.ShopCategoryModelBase

import tanks.client.html5.lobby.models.garage.description.IDescription
import tanks.client.html5.shop.redux.Category
import tanks.client.html5.shop.redux.InitCategory

class ShopCategoryModel : ShopCategoryModelBase(), IShopCategoryModelBase, ObjectLoadListener {
    private val gateway : ReduxToModelGateway<*> by ServiceDelegate()
    override fun objectLoaded() {
        // Name and description both come from the object's IDescription adapter, so this relies on
        // the same object also carrying a model reachable as IDescription.
        gateway.dispatch(InitCategory(Category(currentObject.id,
                initParam.orderIndex,
                initParam.withJumpButton,
                currentObject.adapt(IDescription::class).name,
                currentObject.adapt(IDescription::class).description,
                initParam.type)))
    }
}
