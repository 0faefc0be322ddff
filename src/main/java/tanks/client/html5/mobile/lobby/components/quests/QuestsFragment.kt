/*
 * Hosts the quests screen. Its store mapping reads only the current quest category. When the
 * activity is created, it places a menu fragment in menu_container and records a quests-open
 * tutorial statistic. On each state change it puts a fresh fragment for the selected category
 * (main, daily, weekly or challenge) into content_container.
 */
package tanks.client.html5.mobile.lobby.components.quests

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.android.ui.extension.replace
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.quests.challenge.ChallengeQuestFragment
import tanks.client.html5.mobile.lobby.components.quests.daily.DailyQuestsFragment
import tanks.client.html5.mobile.lobby.components.quests.main.MainQuestsFragment
import tanks.client.html5.mobile.lobby.components.quests.weekly.WeeklyQuestsFragment

/**
 * Only currentCategory is copied into State, so other quest data in the store does not affect this
 * fragment's state.
 */
class QuestsFragment : ConnectedFragment<QuestsFragment.State>({ store, _ ->
    State(store.state.quests.currentCategory)
}) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.quests_base, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        replace(R.id.menu_container, QuestsMenuFragment())
        // This runs on every onActivityCreated, so the statistic is reported each time the
        // screen's activity is created.
        LobbyTutorialStatistics.GET_QUEST_PRIZE.onQuestsOpen()
    }

    override fun onChange(state: State, oldState: State?) {
        // Each branch builds a new fragment instance, so the category's content fragment starts
        // fresh on every state change that reaches this method.
        when (state.category) {
            QuestsCategory.MAIN -> addFragment(MainQuestsFragment())
            QuestsCategory.DAILY -> addFragment(DailyQuestsFragment())
            QuestsCategory.WEEKLY -> addFragment(WeeklyQuestsFragment())
            QuestsCategory.CHALLENGE -> addFragment(ChallengeQuestFragment())
        }
    }

    // Uses the same replace extension as the menu setup, but always targets content_container.
    private fun addFragment(fragment: Fragment) {
        replace(R.id.content_container, fragment)
    }

    data class State(val category: QuestsCategory) : RState
}
