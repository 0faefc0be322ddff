/*
 * Forwards lobby navigation requests from the Redux store to the server. On load it subscribes to
 * the gateway, mapping the exit-from-battle, load-garage and return-to-battle actions to server
 * calls. On unload it removes that subscription, keyed by this model instance.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.models.layout.ILobbyLayoutModelBase
import projects.tanks.multiplatform.commons.models.layout.LayoutState
import projects.tanks.multiplatform.commons.models.layout.LobbyLayoutModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.garage.LoadGarageItemsRequest

class  LobbyLayoutModel(private val gateway: ReduxToModelGateway<TOState>) : LobbyLayoutModelBase(), ILobbyLayoutModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // This instance is the subscription key, which lets objectUnloaded remove exactly these
        // handlers.
        gateway.subscribe(this) {
            add(BattleStatisticsAction.ExitFromBattle::class) {
                // Exiting a battle always asks the server for the MATCHMAKING layout, whatever
                // screen follows.
                server.exitFromBattle(LayoutState.MATCHMAKING)
            }
            add(LoadGarageItemsRequest::class) {
                // A garage items request is answered by asking the server to show the garage, not
                // by loading items here.
                server.showGarage()
            }
            add(BattleStatisticsAction.ReturnToBattle::class) {
                server.returnToBattle()
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

}
