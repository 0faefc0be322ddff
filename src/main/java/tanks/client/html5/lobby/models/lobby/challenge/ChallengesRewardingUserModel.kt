/*
 * Turns the server's challenge reward notification into a Redux action that shows the reward
 * dialog. The tierStars value is passed through unchanged, and this model keeps no state.
 */
package tanks.client.html5.lobby.models.lobby.challenge

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengesRewardingUserModelBase
import projects.tanks.multiplatform.panel.model.challenge.rewarding.IChallengesRewardingUserModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.ChallengesActions

class ChallengesRewardingUserModel(val gateway: ReduxToModelGateway<TOState>) : ChallengesRewardingUserModelBase(), IChallengesRewardingUserModelBase {

    /**
     * Each call dispatches its own ShowRewardDialog action, so repeated notifications each
     * dispatch again.
     */
    override fun rewardNotify(tierStars: Int) {
        gateway.dispatch(ChallengesActions.ShowRewardDialog(tierStars))
    }
}
