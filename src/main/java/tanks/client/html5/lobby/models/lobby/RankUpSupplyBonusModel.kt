/*
 * Forwards rank-up supply bonus alerts from the model layer into the Redux store. Each call
 * dispatches one RankUpDialogActions.RankUpSupplyBonuses action carrying the received list, so the
 * dialog state changes through the reducer rather than in this class.
 */
package tanks.client.html5.lobby.models.lobby

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus.IRankUpSupplyBonusModelBase
import projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus.RankUpSupplyBonusInfo
import projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus.RankUpSupplyBonusModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.RankUpDialogActions

class RankUpSupplyBonusModel(val gateway: ReduxToModelGateway<TOState>) : RankUpSupplyBonusModelBase(), IRankUpSupplyBonusModelBase {

    /**
     * The list is passed on exactly as received, with no filtering here. An empty list is still
     * dispatched.
     */
    override fun showRankUpSupplyBonusAlerts(bonuses: List<RankUpSupplyBonusInfo>) {
        gateway.dispatch(RankUpDialogActions.RankUpSupplyBonuses(bonuses))
    }
}
