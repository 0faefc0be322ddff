/*
 * Builds a post-battle statistics screen from a redux store snapshot. The constructor lambda turns
 * each reward entry into a UserBattleStat row, joining per-user stats, uids, gear scores, teams,
 * ranks and premium flags by user id. onCreateView looks up the containers. onViewCreated then
 * fills either one shared table for DM or JGR, or two team tables with the current user's team
 * first, one row at a time. onChange is empty, so the tables are drawn only in onViewCreated and
 * later state changes do not redraw them.
 */
package tanks.client.html5.mobile.lobby.components.battleresult.table

import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

import tanks.client.android.ui.extension.inflate
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.battleresult.usersBattleStatComparator

/**
 * The mapping lambda reads the store's state and derives a State whose results list has one entry
 * per reward, not per player in the stats map.
 */
class BattleStatisticFragment : ConnectedFragment<BattleStatisticFragment.State>(
    { store, _ ->
        val stats = store.state.battleUsers.stats

        /**
         * battleMode is normalised so that any mode other than DM or JGR becomes TDM, which routes
         * every team mode to the two-table branch. showStars is true only while the challenge end
         * time is still in the future.
         */
        State(
            currentUserUid = store.state.user.uid,
            currentUserTeam = store.state.battleUsers.teams.getValue(store.state.user.id),
            battleMode = store.state.battleStatistics.mode.let { if (it == BattleMode.DM || it == BattleMode.JGR) it else BattleMode.TDM },
            showStars = (store.state.challenges.endTime > System.currentTimeMillis()),
            results = store.state.battleResult.rewards.map { reward ->
                val stat = stats.getValue(reward.userId)
                // getValue throws NoSuchElementException if a rewarded user is missing from stats,
                // uids, teams, ranks or usersPremium; only the gear score falls back to 0.
                val uid = store.state.battleUsers.uids.getValue(reward.userId)
                // Crystals add up the base and bonus rewards, e.g. 100 + 20 + 50 = 170.
                val crystals = reward.reward + reward.newbiesAbonementBonusReward + reward.premiumBonusReward
                val score = stat.score
                val deaths = stat.deaths
                val gs = store.state.battleUsers.gearScores[reward.userId] ?: 0
                val kills = stat.kills
                val stars = reward.starsReward
                val team = store.state.battleUsers.teams.getValue(reward.userId)
                val rank = store.state.battleUsers.ranks.getValue(reward.userId)
                val hasPremium = store.state.battleUsers.usersPremium.getValue(reward.userId)
                // This ascending score order is not final, because createTable re-sorts each list
                // with usersBattleStatComparator.
                UserBattleStat(uid, team, "", gs, score, deaths, kills, crystals, stars, false, rank, hasPremium)
            }.sortedBy { it.score }
        )
    }
) {

    data class State(
        val currentUserUid: String,
        val currentUserTeam: BattleTeam,
        val battleMode: BattleMode,
        val results: List<UserBattleStat>,
        val showStars: Boolean
    ) : RState

    // These are assigned in onCreateView and are read in onViewCreated, which must run after it;
    // reading them earlier throws UninitializedPropertyAccessException.
    private lateinit var dmTableContainer: ViewGroup
    private lateinit var firstTeamContainer: ViewGroup
    private lateinit var secondTeamContainer: ViewGroup

    private lateinit var dmModeContainer: View
    private lateinit var teamModeContainer: View

    // This is the stars column of battle_statistic_table, collapsed by createTable whenever
    // showStars is false.
    private val STARS_COLUMN_INDEX = 7

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.battle_table_fragment, container, false).also {
            teamModeContainer = it.findViewById(R.id.team_mode_container)
            firstTeamContainer = it.findViewById(R.id.first_team)
            secondTeamContainer = it.findViewById(R.id.second_team)
            dmModeContainer = it.findViewById(R.id.dm_mode_container)
            dmTableContainer = it.findViewById(R.id.dm_team)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // DM and JGR put every result into one table coloured with dm_team.
        when (state.battleMode) {
            BattleMode.DM, BattleMode.JGR -> {
                createTable(dmTableContainer,
                        state.results,
                        R.color.dm_team)
                dmModeContainer.visibility = View.VISIBLE
            }

            else -> {
                // The current user's own team always fills firstTeamContainer, so their side is
                // shown first whether it is red or blue.
                when (state.currentUserTeam) {
                    BattleTeam.RED -> {
                        createTable(
                                firstTeamContainer,
                                state.results.filter { value -> value.team == BattleTeam.RED },
                                R.color.red_team
                        )
                        createTable(
                                secondTeamContainer,
                                state.results.filter { value -> value.team == BattleTeam.BLUE },
                                R.color.blue_team
                        )
                    }
                    BattleTeam.BLUE -> {
                        createTable(
                                firstTeamContainer,
                                state.results.filter { value -> value.team == BattleTeam.BLUE },
                                R.color.blue_team
                        )
                        createTable(
                                secondTeamContainer,
                                state.results.filter { value -> value.team == BattleTeam.RED },
                                R.color.red_team
                        )
                    }
                    else -> {}
                }
                // For a team value other than RED or BLUE, no table is created but the team
                // container is still made visible.
                teamModeContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun createTable(container: ViewGroup, results: List<UserBattleStat>, @ColorRes tableColorRes: Int) {
        // The cast requires the table layout's root to be a TableLayout; otherwise it throws
        // ClassCastException.
        val table = container.inflate(R.layout.battle_statistic_table) as TableLayout
        table.setColumnCollapsed(STARS_COLUMN_INDEX, !state.showStars)
        configureTeamColorView(table, tableColorRes, R.id.team_color)
        configureTeamColorView(table, tableColorRes, R.id.team_color_stars)
        // Each row is followed by a separator inflated into the same table, so separators sit
        // between rows and after the last one.
        results.sortedWith(usersBattleStatComparator(state.currentUserUid)).forEach {
            createRow(it, table.inflate(R.layout.battle_statistic_table_row))
            table.inflate(R.layout.battle_statistic_table_row_sep)
        }
    }

    // Paints a header cell with the team colour; both the main header and the stars header use
    // this, so the collapsed column still matches.
    private fun configureTeamColorView(table: TableLayout, @ColorRes tableColorRes: Int, id: Int) {
        table.findViewById<View>(id).setBackgroundColor(
                ContextCompat.getColor(requireActivity(), tableColorRes)
        )
    }

    private fun createRow(result: UserBattleStat, row: View) {
        // The current user's row gets a highlighted background and a visible marker.
        if (result.uid == state.currentUserUid) {
            row.setBackgroundResource(R.drawable.element_background)
            row.findViewById<View>(R.id.current_user_mark).visibility = View.VISIBLE
        }

        // Premium users get the premium variant of the small rank icon.
        row.findViewById<ImageView>(R.id.rank_icon).setImageResource(
                if (result.hasPremium) {
                    RanksBitmaps.getSmallRankWithPremiumResource(result.rank)
                } else {
                    RanksBitmaps.getSmallRankResource(result.rank)
                }
        )

        row.findViewById<TextView>(R.id.uid).apply {
            text = result.uid

            // Friends get a distinct name colour; other names keep the layout's default.
            if (result.friend) {
                setColor(R.color.battlestat_friend)
            }
        }

        row.findViewById<TextView>(R.id.gearScore).apply {
            text = result.gearScore.toString()
            // The gear score text is coloured by its thousand-wide band.
            setColor(getColorResByGS(result.gearScore))
        }

        row.findViewById<TextView>(R.id.score).text = result.score.toString()
        row.findViewById<TextView>(R.id.kills).text = result.kills.toString()
        row.findViewById<TextView>(R.id.deaths).text = result.deaths.toString()

        row.findViewById<TextView>(R.id.crystals_title).text = result.crystals.toString()
        row.findViewById<TextView>(R.id.stars_title).text = result.stars.toString()
    }

    @ColorRes
    private fun getColorResByGS(gearScore: Int): Int {
        // The bands step by 1000, e.g. 2500 falls in 2000..2999 and gets less_3000. Anything at
        // 9000 or above, and any negative value, falls to more_9000.
        return when (gearScore) {
            in 0..999 -> R.color.battlestat_color_less_1000
            in 1000..1999 -> R.color.battlestat_color_less_2000
            in 2000..2999 -> R.color.battlestat_color_less_3000
            in 3000..3999 -> R.color.battlestat_color_less_4000
            in 4000..4999 -> R.color.battlestat_color_less_5000
            in 5000..5999 -> R.color.battlestat_color_less_6000
            in 6000..6999 -> R.color.battlestat_color_less_7000
            in 7000..7999 -> R.color.battlestat_color_less_8000
            in 8000..8999 -> R.color.battlestat_color_less_9000
            else -> R.color.battlestat_color_more_9000
        }
    }

    // Converts a colour resource into an ARGB value through the view's own context.
    private fun TextView.setColor(@ColorRes colorRes: Int) {
        setTextColor(ContextCompat.getColor(context, colorRes))
    }

    // The override is empty, so store updates after creation leave the tables unchanged.
    override fun onChange(state: State, oldState: State?) {}
}
