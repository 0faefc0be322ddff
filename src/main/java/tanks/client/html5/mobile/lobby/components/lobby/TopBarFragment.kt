/*
 * Renders the lobby top bar (player id, rank badge and title, score progress toward the rank's top
 * bound, crystals, gear score and challenge stars) and sends taps to the shop or the challenge
 * quests. The constructor lambda maps the redux store to an immutable State snapshot. onChange
 * takes the new State and the previous one, and rewrites every bound view from the new State
 * alone. Views are bound by id through lazyView and used only after onCreateView has inflated
 * top_bar_fragment.
 */
package tanks.client.html5.mobile.lobby.components.lobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.lobby.redux.ranks.getRankName
import tanks.client.html5.mobile.lobby.components.R

class TopBarFragment : ConnectedFragment<TopBarFragment.State>(
    { store, _ ->
        val user = store.state.user
        /**
         * Arguments are positional, so their order must match State's properties: user.score
         * becomes scoreCurrent and user.rankBounds becomes scoreBounds.
         */
        State(
            user.uid,
            user.rank,
            user.hasPremium,
            user.rating,
            user.crystals,
            user.score,
            user.gearScore,
            store.state.challenges.stars,
            user.rankBounds,
            getRankName(user.rank, user.rankNames),
            store.state.home.shopNotification,
            // the stars event runs until the challenges end time
            store.state.challenges.endTime > System.currentTimeMillis(),
            store.state.battleStatistics.inBattle()
        )
    }
) {

    data class State(
        val uid: String,
        val rank: Int,
        val hasPremium: Boolean,
        val rating: Int,
        val crystals: Int,
        val scoreCurrent: Int,
        val gearScore: Int,
        val stars: Int,
        val scoreBounds: RankBounds,
        val rankName: String,
        val shopNotification: Boolean,
        val isStarsEventActive: Boolean,
        val inBattle: Boolean
    ) : RState

    private val scoreValue by lazyView<TextView>(R.id.score_value)
    private val userName by lazyView<TextView>(R.id.user_name)
    private val userRang by lazyView<TextView>(R.id.user_rang)
    private val crystalValue by lazyView<TextView>(R.id.crystalValue)
    private val stars by lazyView<View>(R.id.stars)
    private val starsValue by lazyView<TextView>(R.id.starsValue)
    private val gearScoreValue by lazyView<TextView>(R.id.gearScoreValue)
    private val crystalImage by lazyView<ImageView>(R.id.crystalImage)
    private val addCrystallButton by lazyView<ImageView>(R.id.addCrystallButton)
    private val userRangWrapper by lazyView<ImageView>(R.id.userRangWrapper)

    private val progressBar by lazyView<ProgressBar>(R.id.progress_bar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.top_bar_fragment, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The crystal count, its icon and the add button all dispatch the same shop navigation.
        crystalValue.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop()))
        }

        crystalImage.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop()))
        }

        addCrystallButton.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop()))
        }

        // The state is read when the tap happens, so stars do nothing while a battle is in
        // progress.
        stars.setOnClickListener {
            if (!state.inBattle){
                store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests(QuestsCategory.CHALLENGE)))
            }
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // Shows the score against the rank's top bound, e.g. 1500/2000.
        scoreValue.text = "${state.scoreCurrent}/${state.scoreBounds.topBound}"
        userName.text = state.uid
        userRang.text = state.rankName
        crystalValue.text = state.crystals.toString()

        // Premium users get the premium variant of the same rank's large badge.
        userRangWrapper.setImageResource(if (state.hasPremium) RanksBitmaps.getBigRankWithPremiumResource(state.rank) else RanksBitmaps.getBigRankResource(state.rank))

        // The shop badge is looked up through view!! on each change, so this needs the fragment's
        // view to exist.
        if (state.shopNotification) {
            view!!.findViewById<TextView>(R.id.mm_shop_notification).show()
        } else {
            view!!.findViewById<TextView>(R.id.mm_shop_notification).nonDisplay()
        }

        val bounds = state.scoreBounds
        // A zero or negative range goes to the else branch, which avoids dividing by zero.
        val range = bounds.topBound - bounds.lowBound
        if (range > 0) {
            // Multiplying before dividing keeps integer precision: low 1000, top 2000, score 1500
            // gives 500*100/1000 = 50.
            val progress = (state.scoreCurrent - bounds.lowBound)
            progressBar.max = 100
            progressBar.progress = progress * 100 / range
        } else {
            progressBar.max = 100
            progressBar.progress = 0
        }

        // GONE also removes the stars' space from the layout; the count is still updated while
        // hidden.
        stars.visibility = if (state.isStarsEventActive) View.VISIBLE else View.GONE
        starsValue.text = state.stars.toString()
        gearScoreValue.text = state.gearScore.toString()
    }
}
