/*
 * When the base model reports that its items are loaded, sends ShopBattlePassLoaded to the redux
 * store. The action carries the shop battle pass id read from initParam at that moment.
 */
package tanks.client.lobby.models.lobby.challenge

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.challenges.toclient.ChallengeShopItemsModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.quests.ChallengesActions

class ChallengeShopItemsModel(val gateway: ReduxToModelGateway<TOState>) : ChallengeShopItemsModelBase() {

    override fun itemsLoaded() {
        gateway.dispatch(ChallengesActions.ShopBattlePassLoaded(initParam.getShopBattlePassId()))
    }
}
