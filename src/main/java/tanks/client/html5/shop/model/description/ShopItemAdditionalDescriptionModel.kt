/*
 * When the shop item's object finishes loading, this copies the optional additional description
 * from its init params into the redux store, keyed by the object's id.
 */
package tanks.client.html5.shop.model.description

import alternativa.injectService
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.description.IShopItemAdditionalDescriptionModelBase
import projects.tanks.multiplatform.panel.model.shop.description.ShopItemAdditionalDescriptionModelBase

import tanks.client.html5.shop.redux.InitAdditionalDescription

class ShopItemAdditionalDescriptionModel : ShopItemAdditionalDescriptionModelBase(), IShopItemAdditionalDescriptionModelBase, ObjectLoadListener {

    private val gateway by injectService<ReduxToModelGateway<*>>()

    override fun objectLoaded() {
        val additionalDescription = this.initParam.additionalDescription
        // A null description skips the dispatch, so the store gets no entry for this object rather
        // than an empty one.
        additionalDescription?.let {
            gateway.dispatch(InitAdditionalDescription(currentObject.id, additionalDescription))
        }
    }
}
