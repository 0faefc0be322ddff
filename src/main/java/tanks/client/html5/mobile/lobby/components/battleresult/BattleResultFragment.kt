/*
 * Shows the end-of-battle screen: a title with the team result or the Deathmatch place, two tabs
 * that swap a rewards or statistics child fragment into one container, a continue/play button, a
 * garage button and an optional rewarded video ad button. The lambda passed to ConnectedFragment
 * builds a State snapshot from the redux store, and onChange receives each new snapshot to refresh
 * the title, the ad button and whether continue is enabled. onActivityCreated wires every listener
 * once. Opening the statistics tab sets isViewedStatistics, and that flag changes both what the
 * continue button does and how onChange enables it.
 */
package tanks.client.html5.mobile.lobby.components.battleresult

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState

import com.unity3d.ads.UnityAds

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.replace
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogType
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsPlacement
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsWrapper
import tanks.client.html5.mobile.lobby.components.advertisement.VideoAdvertisementButton
import tanks.client.html5.mobile.lobby.components.battleresult.rewards.BattleRewardsFragment
import tanks.client.html5.mobile.lobby.components.battleresult.table.BattleStatisticFragment

import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

/**
 * Maps store state to State. The stats map keeps only its values. The ad flag needs the feature
 * switch, an available ad SDK and some positive reward. The reward shown falls back to
 * increasedReward only when simpleReward is 0: simpleReward 0 and increasedReward 50 give 50 with
 * isIncreasedRewards true, while simpleReward 20 gives 20 with isIncreasedRewards false.
 */
class BattleResultFragment : ConnectedFragment<BattleResultFragment.State>({ store, _ ->
    val state = store.state
    State(
            battleMode = state.battleStatistics.mode,
            currentUser = state.user,
            teams = state.battleUsers.teams,
            score = state.battleStatistics.score,
            usersInBattle = state.battleUsers.stats.map { (_, v) -> v },
            rewards = state.battleResult.rewards,
            uids = state.battleUsers.uids,
            isPlayButtonActive = MatchmakingGroupActions.isPlayButtonActive(state.matchmakingGroup.members),
            isVideoAdsEnabled = store.state.videoAdvertisement.isEnabled &&
                    UnityAdsWrapper.isAvailable() &&
                    state.battleResult.run { increasedReward > 0 || simpleReward > 0 },
            isVideoAdvertisementShowed = store.state.battleResult.isVideoAdvertisementShowed,
            videoAdvertisementCrystalReward = if (state.battleResult.simpleReward == 0) state.battleResult.increasedReward
            else state.battleResult.simpleReward,
            isIncreasedRewards = state.battleResult.simpleReward == 0
    )
}) {

    private val localeService: LocaleService by ServiceDelegate()

    private val title: TextView by lazyView(R.id.battleresult_title)

    private val battleResultContent: ViewGroup by lazyView(R.id.battleresult_content)
    private val continueButton: CornerButton by lazyView(R.id.battleresult_continue_button)
    private val garageButton: View by lazyView(R.id.battleresult_garage_button)
    private val statisticsButton: TextView by lazyView(R.id.battleresult_stat)
    private val statisticsButtonSelected: View by lazyView(R.id.battleresult_stat_selected)
    private val rewardsButton: TextView by lazyView(R.id.battleresult_rewards)
    private val rewardsButtonSelected: View by lazyView(R.id.battleresult_rewards_selected)
    private val adsButton: VideoAdvertisementButton by lazyView(R.id.advertisement_button)

    // Lazy, so the wrapper is built on first access. That is initialize when ads are enabled, or
    // otherwise the cancel call in onDestroy.
    private val videoAdvertisement: UnityAdsWrapper by lazy {
        UnityAdsWrapper(activity, UnityAdsPlacement.BATTLE_END)
    }

    // Set only by selectStatistics and never reset, so after the first visit to the statistics tab
    // the continue button stays in play mode even if rewards is reselected.
    private var isViewedStatistics = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.battle_result_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses the State snapshot present at activity creation. If isVideoAdsEnabled turns on
        // later, updateVideoAds only shows the button and initialize is not called again.
        if (state.isVideoAdsEnabled) {
            videoAdvertisement.initialize()
        }
        // configureTabButtons selects rewards first, so rewards is the default tab and continue
        // starts in its "continue" mode.
        configureTabButtons()

        garageButton.setOnClickListener {
            // Navigates home, then clears the back stack so back navigation cannot return to this
            // result screen.
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home, false))
            store.dispatch(NavigationActions.ResetBackStack)
        }

        continueButton.text = getString(R.string.battleresult_continue)
        // The first press opens the statistics tab; once it has been viewed, the button starts a new battle
        continueButton.setOnClickListener {
            if (isViewedStatistics) {
                store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home))
                // The mode is read from the live store at click time, not from the State snapshot.
                store.dispatch(MatchmakingActions.Play(store.state.matchmaking.selectMatchmakingMode))
            } else selectStatistics()
        }
        configureVideoAds()
    }

    private fun configureVideoAds() {
        if (state.isVideoAdsEnabled) {
            adsButton.apply {
                visibility = View.VISIBLE
                rewardInCrystals = this@BattleResultFragment.state.videoAdvertisementCrystalReward
                setOnClickListener {
                    // WAITING is set before show so the button reflects the pending ad. Only a
                    // COMPLETED finish state records the view in the store. Any other outcome
                    // returns the button to PLAY so the user can try again.
                    adsButton.state = VideoAdvertisementButton.State.WAITING
                    videoAdvertisement.show {
                        if (it == UnityAds.FinishState.COMPLETED) {
                            store.dispatch(BattleResultActions.VideoAdvertisementShowed)
                            adsButton.state = VideoAdvertisementButton.State.COMPLETED
                        } else {
                            adsButton.state = VideoAdvertisementButton.State.PLAY
                        }
                    }
                }
            }
            // When only the increased reward exists, a dialog explaining it is dispatched each
            // time this runs, which is once per onActivityCreated.
            if (state.isIncreasedRewards) {
                store.dispatch(CustomDialogActions.Show(CustomDialogType.BATTLE_FINISH_INCREASED_VIDEO_REWARD))
            }
        }
    }

    override fun onDestroy() {
        // Cancels any pending ad before the fragment is torn down, so the show callback does not
        // touch a destroyed fragment.
        videoAdvertisement.cancel()
        super.onDestroy()
    }

    private fun configureTabButtons() {
        selectRewards()
        statisticsButton.setOnClickListener { selectStatistics() }
        rewardsButton.setOnClickListener { selectRewards() }
    }

    private fun selectRewards() {
        rewardsButton.select(rewardsButtonSelected)
        statisticsButton.unSelect(statisticsButtonSelected)
        // A new child fragment is created on every press, even when the tab is already selected.
        replace(battleResultContent, BattleRewardsFragment())
    }

    private fun selectStatistics() {
        statisticsButton.select(statisticsButtonSelected)
        rewardsButton.unSelect(rewardsButtonSelected)
        replace(battleResultContent, BattleStatisticFragment())
        // This sets enablement once. Afterwards onChange keeps it in step with isPlayButtonActive
        // because isViewedStatistics is now true.
        continueButton.enable = state.isPlayButtonActive
        isViewedStatistics = true
        continueButton.text = getString(R.string.battleresult_play_button)
    }

    private fun TextView.select(selected: View) {
        setTextAppearance(activity, R.style.battleresult_selected_tab_button)
        selected.visibility = View.VISIBLE
    }

    private fun TextView.unSelect(selected: View) {
        setTextAppearance(activity, R.style.battleresult_tab_button)
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does not shift
        // when switching.
        selected.visibility = View.INVISIBLE
    }

    // Ad visibility is updated even while battleMode is still null. In that case the early return
    // leaves the title and the continue button untouched. Until statistics are viewed, continue is
    // always enabled because it only switches tabs.
    override fun onChange(state: State, oldState: State?) {
        updateVideoAds(state)
        if (state.battleMode == null) return
        if (state.battleMode == BattleMode.DM) settingTitleDM(state)
        else settingTitle(state)
        continueButton.enable = if (isViewedStatistics) state.isPlayButtonActive else true
    }

    private fun updateVideoAds(state: State) {
        adsButton.visible(state.isVideoAdsEnabled)
        // Only moves the button to COMPLETED and never back, so a recorded view keeps the button
        // completed across later updates.
        if (state.isVideoAdvertisementShowed) adsButton.state = VideoAdvertisementButton.State.COMPLETED
    }

    private fun settingTitle(state: State) {
        val battleResultTeam = getTeamBattleResult(state.currentUser, state.teams, state.score)
        // Any result other than DRAW, WIN or DEFEAT falls to the empty else branch and leaves the
        // previous title in place.
        when (battleResultTeam) {
            TeamBattleResult.DRAW -> {
                title.apply {
                    text = localeService.getText(R.string.battleresult_draw)
                    setColor(R.color.white)
                }
            }
            TeamBattleResult.WIN -> {
                title.apply {
                    text = localeService.getText(R.string.battleresult_win)
                    setColor(R.color.green)
                }
            }
            TeamBattleResult.DEFEAT -> {
                title.apply {
                    text = localeService.getText(R.string.battleresult_defeat)
                    setColor(R.color.red)
                }
            }
            else -> {
            }
        }
    }

    private fun settingTitleDM(state: State) {
        // The place from getBattlePlace is formatted into a localized string. The title is green
        // whatever the place.
        val battleUserPlace = getBattlePlace(state.usersInBattle, state.rewards, state.uids, state.currentUser.id)
        title.apply {
            text = getString(R.string.battlefinish_place, battleUserPlace.toString())
            setColor(R.color.green)
        }
    }

    private fun TextView.setColor(colorRes: Int) {
        // Resolves the resource id to a color int against this view's context before applying it.
        setTextColor(ContextCompat.getColor(context, colorRes))
    }

    // Immutable snapshot handed to onChange. The ad flags and reward fields are already derived in
    // the mapping lambda, so the UI code only reads them.
    data class State(val battleMode: BattleMode?, val currentUser: User,
                     val teams: Map<Long, BattleTeam>, val score: Map<BattleTeam, Int>,
                     val usersInBattle: List<UserStat>, val rewards: List<UserReward>, val uids: Map<Long, String>,
                     val isPlayButtonActive: Boolean, val isVideoAdsEnabled: Boolean,
                     val isVideoAdvertisementShowed: Boolean, val videoAdvertisementCrystalReward: Int,
                     val isIncreasedRewards: Boolean
    ) : RState
}
