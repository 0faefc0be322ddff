/*
 * Shows the heading of the battle result screen from store state. The constructor's lambda gathers
 * the result flag, mode, current user, teams, score, player stats, rewards and uids into State,
 * and onChange redraws from each new State. onCreateView must run before onChange, since it binds
 * the title text and background image that onChange writes. The view stays hidden until a battle
 * result exists. In DM mode the heading gives the user's place; in any other mode it gives draw,
 * win or defeat for the user's team.
 */
package tanks.client.html5.mobile.lobby.components.battleresult

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.R

class BattleFinishFragment : ConnectedFragment<BattleFinishFragment.State>({ store, _ ->
    with(store.state) {
        State(
                hasBattleResult = battleResult.hasBattleResult,
                battleMode = battleStatistics.mode,
                currentUser = user,
                teams = battleUsers.teams,
                score = battleStatistics.score,
                usersInBattle = battleUsers.stats.values.toList(),
                rewards = battleResult.rewards,
                uids = battleUsers.uids
        )
    }
}) {
    data class State(
            val hasBattleResult: Boolean,
            val battleMode: BattleMode?,
            val currentUser: User,
            val teams: Map<Long, BattleTeam>,
            val score: Map<BattleTeam, Int>,
            val usersInBattle: List<UserStat>,
            val rewards: List<UserReward>,
            val uids: Map<Long, String>
    ) : RState

    // These are lateinit, so reading them before onCreateView has bound them throws.
    private lateinit var title: TextView
    private lateinit var titleBackground: ImageView
    private val localeService: LocaleService by ServiceDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.battle_finish_fragment, container, false)
        title = view.findViewById(R.id.title)
        titleBackground = view.findViewById(R.id.title_background)
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        // Hiding the view first and showing it only under hasBattleResult means a state without a
        // result always leaves the view gone, even if an earlier state had shown it.
        requireView().visibility = View.GONE
        if (state.hasBattleResult) {
            requireView().visibility = View.VISIBLE
            if (state.battleMode == BattleMode.DM) {
                // The place is computed from the stats, rewards and uids for the current user's id
                // and then formatted into the place string. The DM heading reuses the draw
                // background.
                val place = getBattlePlace(state.usersInBattle, state.rewards, state.uids, state.currentUser.id)
                title.text = getString(R.string.battlefinish_place, place.toString())
                titleBackground.setImageResource(R.drawable.draw)
            } else {
                when (getTeamBattleResult(state.currentUser, state.teams, state.score)) {
                    TeamBattleResult.DRAW -> {
                        // Team results take their text from localeService, while the DM place text
                        // comes from getString.
                        title.text = localeService.getText(R.string.battlefinish_draw)
                        titleBackground.setImageResource(R.drawable.draw)
                    }
                    TeamBattleResult.WIN -> {
                        title.text = localeService.getText(R.string.battlefinish_win)
                        titleBackground.setImageResource(R.drawable.win)
                    }
                    TeamBattleResult.DEFEAT -> {
                        title.text = localeService.getText(R.string.battlefinish_defeat)
                        titleBackground.setImageResource(R.drawable.defeat)
                    }
                }
            }
        }
    }
}
