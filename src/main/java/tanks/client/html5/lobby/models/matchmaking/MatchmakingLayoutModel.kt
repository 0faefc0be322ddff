/*
 * Sends the matchmaking view configuration to the store once, in objectLoaded, using values read
 * from initParam. The gateway comes from ServiceDelegate and is not a constructor parameter. The
 * show and hide callbacks are left empty.
 */
package tanks.client.html5.lobby.models.matchmaking

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battleselect.model.matchmaking.view.IMatchmakingLayoutModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.view.MatchmakingLayoutModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions.Configure

class MatchmakingLayoutModel : MatchmakingLayoutModelBase(), IMatchmakingLayoutModelBase, ObjectLoadListener {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun objectLoaded() {
        // A null holiday title or description is replaced with a fixed default, so a null
        // holidayTitle becomes "Holiday" in the dispatched Configure action.
        initParam.let {
            gateway.dispatch(Configure(it.matchmakingModeRanks, it.holidayEnabled, it.holidayTitle ?: "Holiday", it.holidayDescription
                    ?: "Holiday funny game"))
        }
    }
    /**
     * Show and hide requests from the server do not change anything here.
     */
    override fun hideMatchmakingView() {}
    override fun showMatchmakingView() {}
}
