/*
 * Turns the store's weekly TakePrizeApply action into a server givePrize call, passing on the
 * action's quest id. The handler exists only between objectLoaded and objectUnloaded, keyed on
 * this instance.
 */
package tanks.client.html5.lobby.models.lobby.quest

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.quest.weekly.IWeeklyQuestModelBase
import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.WeeklyQuestAction

class WeeklyQuestModel(
    val gateway: ReduxToModelGateway<TOState>
) : WeeklyQuestModelBase(), IWeeklyQuestModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            // The handler reads questId from the dispatched action itself.
            add(WeeklyQuestAction.TakePrizeApply::class) { action ->
                server.givePrize(action.questId)
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

}
