/*
 * Forwards the server's notice that the shop battle pass object has loaded into the Redux store.
 * Only the object's id reaches the store, not the object itself, so state code must resolve the id
 * when it needs more.
 */
package tanks.client.html5.lobby.models.lobby.battlepass

import alternativa.client.type.IGameObject
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.battlepass.toclient.BattlePassToClientModelBase
import projects.tanks.multiplatform.panel.model.shop.battlepass.toclient.IBattlePassToClientModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.ChallengesActions

class BattlePassToClientModel(val gateway: ReduxToModelGateway<TOState>) : BattlePassToClientModelBase(), IBattlePassToClientModelBase {

    /**
     * Passes shopBattlePass.id unchanged in a ShopBattlePassLoaded action and keeps no reference
     * to the object.
     */
    override fun battlePassLoaded(shopBattlePass: IGameObject) {
        gateway.dispatch(ChallengesActions.ShopBattlePassLoaded(shopBattlePass.id))
    }
}
