/*
 * Shows the tier-up reward dialog and stores the reward items it displays. Configure is a thunk
 * that reads the tier reward from challenges state and shows a dialog whose buttons may navigate
 * or open help; every click ends by dispatching ClosedRewardDialog. Given a Configure action,
 * reduce copies that tier's free and battle pass items into dialog state.
 */
package tanks.client.html5.lobby.redux.dialog

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier
import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.ChallengesActions
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.lobby.redux.quests.name

object TierRewardDialogActions {

    private val localeService: LocaleService by ServiceDelegate()

    class Configure(val tier: Tier) : Thunk<Unit>({
        // Throws when challenges state has no tier reward, so Configure must only be dispatched
        // once one is present.
        val tierReward = it.state.challenges.tierReward ?: throw IllegalStateException()
        it.dispatch(DialogActions.Show(
            DialogType.TIER_REWARD,
            localeService.getText(R.string.tier_up_rewards_title) + " " + tierReward.name(),
            true,
            R.drawable.ic_question,
            mapOf(DialogButton.SECOND to localeService.getText(R.string.tier_up_rewards_button)),
            onButtonClick = { button, _ ->
                when (button) {
                    DialogButton.SECOND -> {
                        // Goes to the challenge quests only outside the battle screen; in battle,
                        // only ClosedRewardDialog follows the click.
                        if (it.state.screen.current !is NavigationRoot.Battle) {
                            it.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests(QuestsCategory.CHALLENGE)))
                        }
                    }
                    // CLOSE opens the challenge help dialog before the close is reported.
                    DialogButton.CLOSE -> {
                        it.dispatch(CustomDialogActions.Show(CustomDialogType.CHALLENGE_HELP))
                    }
                    else -> {}
                }
                it.dispatch(ChallengesActions.ClosedRewardDialog)
            }
        ))
    })

    /**
     * Any action other than Configure returns the state unchanged.
     */
    fun reduce(action: Any, state: TierRewardDialogState) = when (action) {
        is Configure -> state.copy(
            simpleReward = action.tier.freeItem,
            battlePassReward = action.tier.battlePassItem
        )
        else -> state
    }

}
