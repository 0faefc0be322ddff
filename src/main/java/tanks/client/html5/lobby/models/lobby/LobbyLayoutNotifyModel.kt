/*
 * Turns server layout-switch notifications into Redux actions. A switch that begins toward the
 * battle layout puts matchmaking into its battle-loading state. A switch that ends in the
 * matchmaking layout navigates to the lobby home screen, unless the battle result screen is
 * current. The post-load hook and the cancellation callback have empty bodies.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadPostListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.models.layout.LayoutState
import projects.tanks.multiplatform.commons.models.layout.notify.ILobbyLayoutNotifyModelBase
import projects.tanks.multiplatform.commons.models.layout.notify.LobbyLayoutNotifyModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

class LobbyLayoutNotifyModel(private val gateway: ReduxToModelGateway<TOState>) : LobbyLayoutNotifyModelBase(), ILobbyLayoutNotifyModelBase, ObjectLoadPostListener {

    override fun objectLoadedPost() {
    }

    override fun beginLayoutSwitch(state: LayoutState) {
        // Only BATTLE starts loading; a switch beginning toward any other layout dispatches
        // nothing.
        if (state == LayoutState.BATTLE) {
            gateway.dispatch(MatchmakingActions.StartLoadingBattle)
        }
    }

    override fun cancelPredictedLayoutSwitch() {
    }

    override fun endLayoutSwitch(origin: LayoutState, state: LayoutState) {
        // Example: a switch ending BATTLE to MATCHMAKING while BattleResult is current dispatches
        // nothing, so the results stay on screen. The same switch from any other screen goes to
        // Lobby.Home.
        if (state == LayoutState.MATCHMAKING && gateway.store.state.screen.current != NavigationRoot.BattleResult) {
            gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home, false))
        }
    }

}
