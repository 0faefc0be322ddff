/*
 * Does the same as the non-localized kit view resource model: when the object loads, a default
 * SingleItemKit is dispatched into the shop Redux state under that object's id.
 */
package tanks.client.html5.shop.model.kitviewresource.localized

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.kitview.localized.IKitViewResourceLocalizedModelBase
import projects.tanks.multiplatform.panel.model.shop.kitview.localized.KitViewResourceLocalizedModelBase
import tanks.client.html5.shop.redux.InitSingleItemKit
import tanks.client.html5.shop.redux.ShopState
import tanks.client.html5.shop.redux.SingleItemKit

class KitViewResourceLocalizedModel : KitViewResourceLocalizedModelBase(), IKitViewResourceLocalizedModelBase, ObjectLoadListener {
    private val gateway by ServiceDelegate<ReduxToModelGateway<ShopState>>()

    override fun objectLoaded() {
        // No localized text is read here; the kit is built only from its default constructor
        // values.
        gateway.dispatch(InitSingleItemKit(Model.currentObject.id, SingleItemKit()))
    }
}
