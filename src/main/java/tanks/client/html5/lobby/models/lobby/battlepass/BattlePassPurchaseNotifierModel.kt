/*
 * Mirrors the player's battle pass purchase flag into the Redux store through the gateway. On load
 * it copies the server's initial purchased value, and each later purchase notice sets the flag to
 * true, so the store follows the server without any local bookkeeping.
 */
package tanks.client.html5.lobby.models.lobby.battlepass

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier.BattlePassPurchaseNotifierModelBase
import projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier.IBattlePassPurchaseNotifierModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.ChallengesActions

class BattlePassPurchaseNotifierModel(val gateway: ReduxToModelGateway<TOState>) : BattlePassPurchaseNotifierModelBase(), IBattlePassPurchaseNotifierModelBase, ObjectLoadListener {

    /**
     * Dispatches the purchased flag from initParam so the store starts from the server's value,
     * whether it is true or false.
     */
    override fun objectLoaded() {
        gateway.dispatch(ChallengesActions.SetBattlePass(initParam.purchased))
    }

    /**
     * Dispatches a hard-coded true with no parameters; nothing here ever sets the flag back to
     * false.
     */
    override fun battlePassPurchased() {
        gateway.dispatch(ChallengesActions.SetBattlePass(true))
    }
}
