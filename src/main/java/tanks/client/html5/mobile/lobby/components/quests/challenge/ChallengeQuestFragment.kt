/*
 * Shows the challenge screen: the constructor lambda maps the store's challenges and user data
 * into State, and onChange redraws from each new State. onCreateView inflates the layout, sets up
 * a horizontal tier list and the help button, and dispatches the tutorial event. onChange finds
 * the current tier, computes star progress, starts the countdown, feeds the adapter and then calls
 * updateBuyBattleBassPanel and autoScrollToCurrent. The adapter gets the tiers in reverse order,
 * so list positions run opposite to tier indices, and the scroll code converts between them. The
 * countdown controller writes into timerText and is stopped in onDestroy.
 */
package tanks.client.html5.mobile.lobby.components.quests.challenge

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier

import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogType
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.name
import tanks.client.html5.lobby.redux.tutorialHints.ChallengeFirstTimeClicked
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R

class ChallengeQuestFragment : ConnectedFragment<ChallengeQuestFragment.State>(
    { store, _ ->
        store.state.challenges.let {
            // A null isBattlePass in the challenges state is treated as false.
            State(
                    tiers = it.tiers,
                    userStars = it.stars,
                    endTime = it.endTime,
                    isBattlePass = it.isBattlePass ?: false,
                    hasPremium = store.state.user.hasPremium
            )
        }
    }
) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)
    // Created once per fragment, so it keeps the tiers, current index and progress that onChange
    // last gave it across view recreations.
    private val adapter = ChallengeTiersAdapter()

    private val currentTierName: TextView by lazyView(R.id.tier)
    private val starCounterText: TextView by lazyView(R.id.starts_counter)
    private val starProgress: ProgressBar by lazyView(R.id.star_progress)
    private val timerText: TextView by lazyView(R.id.timer)
    private val buyBattlePassButton: View by lazyView(R.id.buy_battlepass_button)
    private val buyBattlePassLabel: TextView by lazyView(R.id.buy_battlepass_label)
    private val buyBattlePassIconStar: ImageView by lazyView(R.id.battlepass_star)
    private val buyBattlePassIconPremium: ImageView by lazyView(R.id.battlepass_premium)
    private val completedIcon: ImageView by lazyView(R.id.challenge_completed)
    private val buyBattlePassHint: AppCompatTextView by lazyView(R.id.battlepass_hint)
    private val challengeCompletedHint: AppCompatTextView by lazyView(R.id.challenge_completed_hint)
    private val battlePassStarIcon: ImageView by lazyView(R.id.battlepass_star_icon)

    // Each tick formats the remaining time into timerText; onChange starts the countdown and
    // onDestroy stops it.
    private val countDownTimerController = ProgressTimerController { remainingTime ->
        timerText.text = TimeUnitService.formatTimeThreeValues(remainingTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Runs on every view creation, so the statistic and ChallengeFirstTimeClicked are sent
        // each time the screen is built, not only the first time.
        LobbyTutorialStatistics.CHALLENGE_FIRST_TIME.onQuestOpen()
        store.dispatch(ChallengeFirstTimeClicked)

        val view = inflater.inflate(R.layout.quests_challenge_fragment, container, false)
        recyclerView = view.findViewById(R.id.tiers_container)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        // Works together with the reversed list given to the adapter in onChange.
        layoutManager.stackFromEnd = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        view.findViewById<View>(R.id.help_button).setOnClickListener {
            store.dispatch(CustomDialogActions.Show(CustomDialogType.CHALLENGE_HELP))
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimerController.stop()
    }

    override fun onChange(state: State, oldState: State?) {

        // current tier is the first one whose star threshold exceeds the user's stars, otherwise the last one
        val currentTierIndex = state.tiers
                .indexOfFirst { it.stars > state.userStars }
                .let { if (it == -1) state.tiers.size - 1 else it }

        // Tiers must be non-empty: with an empty list the index becomes -1 and this lookup throws.
        // Example: thresholds [10, 25, 50] with 30 stars give index 2, the 50-star tier.
        val currentTier = state.tiers[currentTierIndex]
        val currentTierLength: Int
        val userStarsOnLevel: Int

        when {
            // Progress within a tier counts from the previous tier's threshold. With 30 stars:
            // length = 50 - 25 = 25 and stars on level = 25 - (50 - 30) = 5, which equals 30 - 25.
            currentTierIndex > 0 -> {
                state.tiers[currentTierIndex - 1].run {
                    currentTierLength = currentTier.stars - this.stars
                }
                userStarsOnLevel = currentTierLength - (currentTier.stars - state.userStars)
            }
            else -> {
                currentTierLength = currentTier.stars
                userStarsOnLevel = state.userStars
            }
        }

        currentTierName.text = currentTier.name()

        // The counter shows the total stars against the current tier's threshold, for example "30"
        // of "50".
        starCounterText.text = localeService.getText(R.string.quests_challenge_stars).format(state.userStars, currentTier.stars)
        starProgress.max = currentTierLength
        starProgress.progress = userStarsOnLevel

        // The countdown starts only while endTime is in the future; the default endTime of 0 never
        // starts it, and then the timer text is left as it was.
        if (state.endTime > System.currentTimeMillis()) {
            countDownTimerController.startDown(state.endTime - System.currentTimeMillis())
        }
        // Position p in the adapter holds tier size - 1 - p, while currentIndex stays a tier
        // index.
        adapter.tiers = state.tiers.reversed()
        adapter.currentIndex = currentTierIndex

        // With 5 of 25 stars this gives 20. Past the last threshold, for example 60 stars (35 of
        // 25), it is capped at 100. Two equal thresholds give 0/0, which is NaN as a Double, and
        // toInt turns it into 0.
        val progressOnTier = if (userStarsOnLevel <= currentTierLength) {
            (100 * (userStarsOnLevel.toDouble() / currentTierLength.toDouble())).toInt()
        } else {
            100
        }

        adapter.progressCurrentTier = progressOnTier

        // The adapter is refreshed when the tier list or the user's stars change, since the
        // stars drive both the progress and the current index.
        if (oldState == null) {
            adapter.notifyDataSetChanged()
        } else if (state.tiers != oldState.tiers) {
            adapter.notifyDataSetChanged()
        } else if (state.tiers.size != oldState.tiers.size) {
            adapter.notifyDataSetChanged()
        } else if (state.userStars != oldState.userStars) {
            adapter.notifyDataSetChanged()
        }

        updateBuyBattleBassPanel(state)
        autoScrollToCurrent(currentTierIndex, state)
    }

    private fun updateBuyBattleBassPanel(state: State) {
        // Reaching the last tier's threshold means the challenge is complete. Every buy element is
        // hidden, the completed hint and icon are shown, and the return skips the icon toggling at
        // the end.
        if (state.userStars >= state.tiers.last().stars) {
            buyBattlePassIconStar.hide()
            buyBattlePassIconPremium.hide()
            buyBattlePassLabel.hide()
            buyBattlePassHint.hide()
            buyBattlePassButton.hide()
            challengeCompletedHint.show()
            completedIcon.show()
            return
        }

        // A user with both the battle pass and premium gets no buy button or hint. A battle-pass
        // user without premium is offered premium, and the button navigates to the premium shop
        // category.
        if (state.isBattlePass) {
            if (state.hasPremium) {
                buyBattlePassButton.hide()
                buyBattlePassHint.hide()
            } else {
                buyBattlePassLabel.text = localeService.getText(R.string.quests_challenge_buy_premium)
                buyBattlePassHint.text = localeService.getText(R.string.quests_challenge_buy_premium_hint)
                buyBattlePassButton.setOnClickListener {
                    store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.PREMIUM)))
                }
                battlePassStarIcon.isClickable = false
            }
        } else {
            buyBattlePassLabel.text = localeService.getText(R.string.quests_challenge_buy_battlepass)
            buyBattlePassHint.text = localeService.getText(R.string.quests_challenge_buy_battlepass_hint)
            buyBattlePassButton.setOnClickListener {
                store.dispatch(CustomDialogActions.Show(CustomDialogType.BATTLEPASS_INFO))
            }
            battlePassStarIcon.setOnClickListener {
                store.dispatch(CustomDialogActions.Show(CustomDialogType.BATTLEPASS_INFO))
            }
        }

        // Only one of the two icons is visible: the star when there is no battle pass, the premium
        // icon when there is one.
        buyBattlePassIconStar.visible(!state.isBattlePass)
        buyBattlePassIconPremium.visible(state.isBattlePass)
    }

    private fun autoScrollToCurrent(currentTierIndex: Int, state: State) {
        // auto scroll to current challenge
        recyclerView.post {
            // Aims one tier past the current one so the next tier is in view, clamped to the last
            // tier. With 3 tiers and current index 2, position 3 clamps to 2, which is adapter
            // position 0.
            var positionToShow = currentTierIndex + 1
            if (positionToShow >= state.tiers.size) {
                positionToShow = state.tiers.size - 1
            }
            val reverseRecyclerViewPosition = (state.tiers.size - 1) - positionToShow

            // if fragment view is closed
            recyclerView?.smoothScrollToPosition(reverseRecyclerViewPosition)
        }
    }

    // Built by the constructor lambda from store state; onChange compares it with the previous
    // instance to decide whether the adapter is refreshed.
    data class State(
        val tiers: List<Tier>,
        val userStars: Int,
        val endTime: Long = 0,
        val isBattlePass: Boolean,
        val hasPremium: Boolean
    ) : RState
}
