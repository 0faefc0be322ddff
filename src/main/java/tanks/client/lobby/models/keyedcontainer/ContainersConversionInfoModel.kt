/*
 * When its object loads, this dispatches an action that opens the shop's successful-purchase
 * modal. Unloading does nothing, so this model never removes that modal.
 */
package tanks.client.lobby.models.keyedcontainer

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.containers.ContainersConversionInfoModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.navigation.ModalActions
import tanks.client.lobby.redux.navigation.ModalNavigationRoot

class ContainersConversionInfoModel(
    private val gateway: ReduxToModelGateway<TOState>
) :
    ContainersConversionInfoModelBase(), ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.dispatch(ModalActions.AddModal(ModalNavigationRoot.Shop.SuccessfulPurchase))
    }

    override fun objectUnloaded() {
    }
}
