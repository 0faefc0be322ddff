/*
 * Shows a reward dialog when the server reports that a weekly quest reward was given. Each reward
 * item maps to a Reward of count and image. The reward dialog is configured with a localized
 * message, then a dialog of type REWARD opens with a localized title and one button. The gateway
 * and locale service come from property delegates rather than the constructor.
 */
package tanks.client.html5.lobby.models.lobby.quest

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.weeklyquest.showing.IWeeklyQuestRewardShowingModelBase
import projects.tanks.multiplatform.panel.model.weeklyquest.showing.RewardItemToShow
import projects.tanks.multiplatform.panel.model.weeklyquest.showing.WeeklyQuestRewardShowingModelBase
import tanks.client.html5.lobby.models.R
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.Reward
import tanks.client.html5.lobby.redux.dialog.RewardDialogActions

class WeeklyQuestRewardShowingModel: WeeklyQuestRewardShowingModelBase(), IWeeklyQuestRewardShowingModelBase {

    /**
     * Resolved through ServiceDelegate, so this class has no constructor parameters.
     */
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)

    override fun showPossibleReward(reward: List<RewardItemToShow>) {

    }

    override fun showWeeklyQuestRewardGiven(reward: List<RewardItemToShow>) {
        val message = localeService.getText(R.string.dialog_weekly_rewards_message)
        // Order is kept, so two items of count 5 and 1 become Rewards of 5 and 1 in the same
        // order.
        val rewards = reward.map { Reward(it.count, it.itemImage) }
        // Configure is dispatched before Show, so the message and rewards are in the store when
        // the dialog is shown.
        gateway.dispatch(RewardDialogActions.Configure(message, rewards))
        // Only the SECOND button key is set, labelled with the localized button text.
        gateway.dispatch(DialogActions.Show(
            type = DialogType.REWARD,
            title = localeService.getText(R.string.dialog_weekly_rewards_title),
            buttons = mapOf(DialogButton.SECOND to localeService.getText(R.string.dialog_weekly_rewards_button))
        ))
    }

}
