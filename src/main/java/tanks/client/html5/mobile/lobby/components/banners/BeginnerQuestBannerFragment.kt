/*
 * Shows a banner for the beginner quest, built from the store's mobile quest rewards and end time.
 * The state is read once, when the activity is created, to start a countdown and to lay out one
 * button per reward in a horizontal chain. The close icon, the countdown ending and a tap on the
 * banner all dispatch HideBanner. A tap on the banner also navigates to the beginner quest, and
 * onDestroy stops the timer.
 */
package tanks.client.html5.mobile.lobby.components.banners

import alternativa.locale.TimeUnitService
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import java.util.concurrent.TimeUnit
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.mobilequest.Reward
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread
import tanks.client.html5.mobile.lobby.components.quests.beginner.BeginnerStepButton

/**
 * Reward values are copied into a list in the map's iteration order; endTime is in epoch
 * milliseconds, as it is compared with System.currentTimeMillis.
 */
class BeginnerQuestBannerFragment : ConnectedFragment<BeginnerQuestBannerFragment.State>(
        { store, _ ->
            State(
                    rewards = store.state.mobileQuest.rewards.values.toList(),
                    endTime = store.state.mobileQuest.endTime
            )
        }
) {

    private val timerView by lazyView<TextView>(R.id.beginner_quest_button_timer)

    // Ticks give the remaining milliseconds as whole seconds, e.g. 90500 ms is passed to
    // formatTime as 90.
    private val beginnerQuestTimer: ProgressTimerController by lazy {
        ProgressTimerController(
                { millis ->
                    timerView.text = TimeUnitService.formatTime(TimeUnit.MILLISECONDS.toSeconds(millis).toInt())
                },
                { closeBanner() }
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.beginner_quest_banner_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener { closeBanner() }
        // An end time two minutes ahead starts the countdown at 120000 ms.
        beginnerQuestTimer.startDown(state.endTime - System.currentTimeMillis())
        fillRewards()
        view.setOnClickListener { closeBannerAndGoToBeginnerQuest() }
    }


    private fun closeBannerAndGoToBeginnerQuest() {
        closeBanner()
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.BeginnerQuest))
    }

    private fun fillRewards() {
        val rewardsContainer = view.findViewById<ConstraintLayout>(R.id.reward_container)
        // Each button gets a generated id because the chain and constraints below refer to views
        // by id.
        val rewards = state.rewards.map(::createRewardView)
        for (view in rewards) {
            rewardsContainer.addView(view)
        }
        val set = ConstraintSet()
        set.clone(rewardsContainer)
        // Equal weights of 1 and CHAIN_SPREAD_INSIDE put the outer buttons at the container's
        // edges and spread the rest between them.
        set.createHorizontalChain(
                rewardsContainer.id,
                ConstraintSet.LEFT,
                rewardsContainer.id,
                ConstraintSet.RIGHT,
                rewards.map { it.id }.toIntArray(),
                rewards.map { 1f }.toFloatArray(),
                ConstraintSet.CHAIN_SPREAD_INSIDE
        )
        rewards.forEach {
            // This gives each button a vertical anchor at the container's bottom.
            set.connect(it.id, ConstraintSet.BOTTOM, rewardsContainer.id, ConstraintSet.BOTTOM)
            set.applyTo(rewardsContainer)
        }
    }

    private fun createRewardView(reward: Reward): BeginnerStepButton {
        return BeginnerStepButton(activity).apply {
            id = View.generateViewId()
            text = removeSymbolXIfNeeded(reward.name)
            chosen = false
            cursorIsVisible = false
            // The icon is set once the preview loads, so a button can appear without it at first.
            reward.preview.loadImageFromUIThread {
                iconBitmap = it.data
            }
        }
    }

    // Only a leading lowercase x is dropped, so "x5" becomes "5" and "X5" stays as it is.
    private fun removeSymbolXIfNeeded(rewardName: String): String {
        return if (rewardName.startsWith("x")) rewardName.substring(1) else rewardName
    }

    private fun closeBanner() {
        store.dispatch(BannersActions.HideBanner)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer here keeps it from dispatching HideBanner after the fragment is gone.
        beginnerQuestTimer.stop()
    }

    // This is empty, so later store changes do not update the timer or the rewards.
    override fun onChange(state: State, oldState: State?) {}

    data class State(
            val rewards: List<Reward>,
            val endTime: Long
    ) : RState
}
