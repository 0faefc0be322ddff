/*
 * Turns a server call about a taken random gold bonus into an orange text message in the battle
 * HUD, dispatched through the Redux gateway.
 */
package alternativa.tanks.models.bonus.randomgold.notification

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.bonus.randomgold.notification.IRandomGoldBonusTakeModelBase
import projects.tanks.multiplatform.battlefield.bonus.randomgold.notification.RandomGoldBonusTakeModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageActions
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageType

class RandomGoldBonusTakeModel : RandomGoldBonusTakeModelBase(), IRandomGoldBonusTakeModelBase {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun showBonusNotification(uid: String, tank: IGameObject, battleTopMessage: String, battleLogMessage: String) {
        // Every %USERNAME% placeholder in the top message is replaced by uid, so "%USERNAME% took
        // gold" with uid "abc" shows as "abc took gold".
        gateway.dispatch(BattleMessageActions.AddTextMessage(BattleMessageType.ORANGE, battleTopMessage.replace("%USERNAME%", uid)))
    }
}
