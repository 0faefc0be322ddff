/*
 * When the keys package object finishes loading, two Redux actions are dispatched keyed by that
 * object's id: one registers a keys package with the amount from the init parameters, and one sets
 * the item view type to COIN.
 */
package tanks.client.lobby.models.shop.keys

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.keys.KeysPackageModelBase
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.shop.InitItemViewType
import tanks.client.lobby.redux.shop.InitKeysPackage
import tanks.client.lobby.redux.shop.ItemViewType
import tanks.client.lobby.redux.shop.KeysPackage

class KeysPackageModel(val gateway: ReduxToModelGateway<TOState>) : KeysPackageModelBase(), ObjectLoadListener {

    override fun objectLoaded() {
        // Model.currentObject is read twice with !!, so a missing current object throws here.
        gateway.dispatch(InitKeysPackage(Model.currentObject!!.id, KeysPackage(initParam.amount)))
        gateway.dispatch(InitItemViewType(Model.currentObject!!.id, ItemViewType.COIN))
    }
}
