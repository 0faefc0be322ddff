/*
 * Shows a battle scoreboard of user stats. The constructor lambda builds a State from the store,
 * and onChange fills the table from it. Only online users are listed, sorted by
 * usersStatComparator. Row views are reused through validateRowsCount, and the first three names
 * are tinted. While the table is hidden, the lambda keeps handing back the old State.
 */
package tanks.client.html5.mobile.hud.battlestat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import com.minofen.redux.Store
import kotlinx.android.synthetic.main.fragment_dm_battle_stat.view.*
import projects.tanks.battlefield.hud.R
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.battleresult.usersStatComparator

class DMBattleStatFragment : ConnectedFragment<DMBattleStatFragment.State>({ store: Store<TOState>, oldState: State? ->
    val battleStatistics = store.state.battleStatistics
    val battleUsers = store.state.battleUsers
    /**
     * True only when inBattle() holds and statVisible is set.
     */
    val visible = battleStatistics.inBattle() && battleStatistics.statVisible

    // While the table stays hidden, keep the previous state to avoid needless updates
    if (oldState == null || visible || oldState.visible) {
        State(battleStatistics.mapName, battleUsers.onlineUsers, battleUsers.stats, battleUsers.uids,
                battleUsers.ranks, battleUsers.usersPremium, visible,store.state.user)
    } else {
        oldState
    }
}) {
    data class State(val mapName: String,
                     val onlineUsers: Set<Long>,
                     val stats: Map<Long, UserStat>,
                     val uids: Map<Long, String>,
                     val ranks: Map<Long, Byte>,
                     val usersPremium: Map<Long, Boolean>,
                     val visible: Boolean,
                     val selfUser: User) : RState

    // Row views owned by this fragment, grown or shrunk to the user count so that rows[index]
    // lines up with users.
    private val rows = mutableListOf<UserTableRow>()

    override fun onChange(state: State, oldState: State?) {
        view.visibility = state.visible.toVisibility()
        if (view.visibility != View.VISIBLE || !state.visible) return


        // Stats of users not in onlineUsers are dropped; the comparator is given the own user's id
        // and the uids map.
        val users = state.stats.values.filter { state.onlineUsers.contains(it.user) }
                .sortedWith(usersStatComparator(state.selfUser.id, state.uids))

        val mapName = view.dm_map_name
        mapName.text = state.mapName

        // Must run before the loop below indexes rows, or rows[index] could go out of range.
        validateRowsCount(view.dm_table, rows, users, activity)

        view.reward_column.visibility = View.GONE

        users.forEachIndexed { index, user ->
            var color: Int? = null
            // Indices 0, 1 and 2 get the leader color; every other row passes null.
            if (index < 3) {
                color = resources.getColor(R.color.dm_leaders_color)
            }

            // getValue throws if an online user with stats has no uid, rank or premium entry.
            rows[index].setData(state.uids.getValue(user.user), state.ranks.getValue(user.user),
                    state.usersPremium.getValue(user.user), user, showStars = false, showKillsAndDeaths = true,
                    selfUser = state.selfUser, uidColor = color)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Attaching is left to the fragment, hence false; a null inflater throws here.
        return inflater!!.inflate(R.layout.fragment_dm_battle_stat, container, false)
    }
}
