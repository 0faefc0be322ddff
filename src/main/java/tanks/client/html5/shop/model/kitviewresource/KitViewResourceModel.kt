/*
 * On object load, dispatches an action that stores a default SingleItemKit in the shop Redux
 * state, keyed by the loaded object's id.
 */
package tanks.client.html5.shop.model.kitviewresource

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.kitview.IKitViewResourceModelBase
import projects.tanks.multiplatform.panel.model.shop.kitview.KitViewResourceModelBase
import tanks.client.html5.shop.redux.InitSingleItemKit
import tanks.client.html5.shop.redux.ShopState
import tanks.client.html5.shop.redux.SingleItemKit

class KitViewResourceModel : KitViewResourceModelBase(), IKitViewResourceModelBase, ObjectLoadListener {
    private val gateway by ServiceDelegate<ReduxToModelGateway<ShopState>>()

    /**
     * The key is the id of Model.currentObject at the moment this load callback runs.
     */
    override fun objectLoaded() {
        gateway.dispatch(InitSingleItemKit(Model.currentObject.id, SingleItemKit()))
    }
}
