/*
 * Shows the in-battle team statistics panel: a red and a blue table of players, plus the map name.
 * The store-mapping lambda builds a State from the store's battle statistics, online users and
 * current user. onChange hides the panel or fills it. While visible, onChange splits online users
 * by team and sorts each team. It then sizes each table's row list and writes one UserTableRow per
 * player through setDataForUsers. getUsers and setDataForUsers read the fragment's current state,
 * not the state argument.
 */
package tanks.client.html5.mobile.hud.battlestat

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.battlefield.hud.R
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsers
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.battleresult.usersStatComparator

class TeamBattleStatFragment : ConnectedFragment<TeamBattleStatFragment.State>({ store, state ->
    val battleStatistics = store.state.battleStatistics
    val visible = battleStatistics.inBattle() && battleStatistics.statVisible
    /**
     * A new State is built on the first update, while visible, or on the step from visible to
     * hidden, so the hide is recorded. Hidden-to-hidden updates return the old State, so store
     * changes are ignored while hidden.
     */
    if (state == null || visible || state.visible) {
        State(battleStatistics.mapName, store.state.battleUsers, visible, store.state.user)
    } else state
}) {

    // Row lists are kept across updates and reused, one entry per player shown in the matching
    // table.
    private val redRows = mutableListOf<UserTableRow>()
    private val blueRows = mutableListOf<UserTableRow>()

    override fun onChange(state: State, oldState: State?) {
        view.visibility = if (state.visible) View.VISIBLE else View.GONE
        // A hidden panel skips all table work.
        if (view.visibility != View.VISIBLE) return
        val red = getUsers(BattleTeam.RED)
        val blue = getUsers(BattleTeam.BLUE)
        view.findViewById<TextView>(R.id.team_map_name).text = state.mapName
        // setDataForUsers indexes rows by player position, so each row list must have at least as
        // many entries as its team has players by then.
        validateRowsCount(view.findViewById(R.id.blue_table), blueRows, blue, activity)
        validateRowsCount(view.findViewById(R.id.red_table), redRows, red, activity)

        // The header hides the reward column and shows kills and deaths, matching the flags
        // setDataForUsers passes to each row; the blue headers copy the red ones.
        view.findViewById<AppCompatTextView>(R.id.red_reward_column).visibility = false.toVisibility()
        view.findViewById<TextView>(R.id.red_kills_column).visibility = true.toVisibility()
        view.findViewById<TextView>(R.id.red_deaths_column).visibility = view.findViewById<TextView>(R.id.red_kills_column).visibility
        view.findViewById<AppCompatTextView>(R.id.blue_reward_column).visibility = view.findViewById<AppCompatTextView>(R.id.red_reward_column).visibility
        view.findViewById<TextView>(R.id.blue_kills_column).visibility = view.findViewById<TextView>(R.id.red_kills_column).visibility
        view.findViewById<TextView>(R.id.blue_deaths_column).visibility = view.findViewById<TextView>(R.id.red_kills_column).visibility

        setDataForUsers(blue, blueRows, resources.getColor(R.color.blue_team_color))
        setDataForUsers(red, redRows, resources.getColor(R.color.red_team_color))
    }

    fun setDataForUsers(users: List<UserStat>, rows: MutableList<UserTableRow>, uidsColor: Int) {
        // getValue throws if a listed user has no uid, rank or premium entry, so every sorted
        // player must appear in all three maps.
        val battleUsers = state.users
        (0 until users.size).forEach { i ->
            rows[i].setData(
                    battleUsers.uids.getValue(users[i].user),
                    battleUsers.ranks.getValue(users[i].user).toByte(),
                    battleUsers.usersPremium.getValue(users[i].user),
                    users[i],
                    false,
                    true,
                    state.selfUser,
                    uidsColor)
        }
    }

    fun getUsers(team: BattleTeam): List<UserStat> =
        state.users.onlineUsers.filter { state.users.teams.getValue(it) == team }.map { state.users.stats.getValue(it) }.sortedWith(usersStatComparator(state.selfUser.id, state.users.uids))

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // a null inflater throws.
        return inflater!!.inflate(R.layout.fragment_team_battle_stat, container, false)
    }

    data class State(val mapName: String,
                     val users: BattleUsers,
                     val visible: Boolean,
                     val selfUser: User) : RState

}
