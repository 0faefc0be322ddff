/*
 * Forwards key counts from the server into the Redux store. On load it dispatches the initial
 * keys, and each change dispatches a per-index delta, adding a notificator only when keys are
 * gained.
 */
package tanks.client.lobby.models.keys

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.keys.KeysInfoModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.lootboxes.ContainerActions

class KeysInfoModel(@JvmField val gateway: ReduxToModelGateway<TOState>) : KeysInfoModelBase(), ObjectLoadListener {

    override fun objectLoaded() {
        this.initParamOrNull?.let {
            gateway.dispatch(ContainerActions.SetKeys(it.keys))
        }
    }

    override fun changeBy(index: Int, delta: Int) {
        gateway.dispatch(ContainerActions.AddKeys(index, delta))
        if (delta > 0) gateway.dispatch(ContainerActions.AddNotificator)
    }
}
