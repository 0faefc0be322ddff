/*
 * Loads the mobile quest definition into the Redux store when the object loads. It takes the step
 * count, the rewards and the shop item id for skipping a step from initParam and dispatches them
 * as one MobileQuestInit action.
 */
package tanks.client.html5.lobby.models.mobilequest

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.mobilequest.quest.IMobileQuestModelBase
import projects.tanks.multiplatform.panel.model.mobilequest.quest.MobileQuestModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestInit
import tanks.client.html5.lobby.redux.mobilequest.Reward

class MobileQuestModel(val gateway: ReduxToModelGateway<TOState>) : MobileQuestModelBase(), IMobileQuestModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        gateway.dispatch(MobileQuestInit(
            countSteps = initParam.countSteps,
            rewards = initParam.rewards.associate { it.step to Reward(it.step, it.count, it.name, it.hint, it.preview) },
            skipStepShopItemId = initParam.skipStepShopItemId
        ))
    }
}
