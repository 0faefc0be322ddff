/*
 * On object load, this sends the item's featuring settings to the redux store under the object's
 * id. The grouped-category flag comes from the init params, except that an object that also
 * carries the PayPalKitView model is kept out. The hidden-in-original-category flag and the
 * position pass through unchanged.
 */
package tanks.client.html5.shop.model.featuring

import alternativa.injectService
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.featuring.IShopItemFeaturingModelBase
import projects.tanks.multiplatform.panel.model.shop.featuring.ShopItemFeaturingModelBase

import tanks.client.html5.shop.model.specialkit.view.PayPalKitView
import tanks.client.html5.shop.redux.FeatureItem
import tanks.client.html5.shop.redux.InitFeatureItem
import tanks.client.html5.shop.redux.ShopState

class ShopItemFeaturingModel : ShopItemFeaturingModelBase(), IShopItemFeaturingModelBase, ObjectLoadListener {

    private val gateway by injectService<ReduxToModelGateway<ShopState>>()

    override fun objectLoaded() {
        val locatedInFeaturingCategory = this.initParam.locatedInFeaturingCategory
        val hiddenInOriginalCategory = this.initParam.hiddenInOriginalCategory
        var showInGroupedCategory = locatedInFeaturingCategory
        // This overrides the server's locatedInFeaturingCategory, so such kits stay out of the
        // grouped category whatever the init params say.
        if (currentObject.hasModel(PayPalKitView::class)) {
            showInGroupedCategory = false
        }
        gateway.dispatch(InitFeatureItem(currentObject.id, FeatureItem(showInGroupedCategory, hiddenInOriginalCategory, this.initParam.position)))
    }

}
