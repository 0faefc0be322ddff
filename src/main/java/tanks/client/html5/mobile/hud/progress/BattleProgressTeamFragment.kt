/*
 * Shows one team's score panel in the battle HUD: a number, a progress bar against the score
 * limit, and small labelled badges for the control points that team holds. The selector lambda
 * passed to the superclass turns the store's battle statistics into a State for this team.
 * onChange then writes that State into views looked up in onCreateView, so the views must be
 * created before the first change arrives. Control point badges are rebuilt only when the control
 * point list changes.
 */
package tanks.client.html5.mobile.hud.progress

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import projects.tanks.battlefield.hud.R
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState

/**
 * Lint's ValidFragment check is suppressed because this fragment takes constructor arguments
 * instead of having only a no-argument constructor.
 */
@SuppressLint("ValidFragment")
class BattleProgressTeamFragment(val team: BattleTeam, val battleMode: BattleMode)
    : ConnectedFragment<BattleProgressTeamFragment.State>(fun Store<TOState>.(_:State?): State {
    val battleStatistics = state.battleStatistics
    /**
     * A team with no entry in the score map shows 0.
     */
    val i = battleStatistics.score[team] ?: 0
    return State(i, battleStatistics.scoreLimit, battleStatistics.controlPointsState, battleStatistics.controlPointsName)
}) {

    private lateinit var score: TextView
    private lateinit var progress: ProgressBar
    private lateinit var controlPoints: LinearLayout

    // The state and name lists are read by the same index, so the name list must be at least as
    // long as the state list.
    data class State(val score: Int, val scoreLimit: Int, var controlPointsState: List<ControlPointState>, var controlPointsName: List<String>): RState

    override fun onChange(state: State, oldState: State?) {
        score.text = state.score.toString()
        progress.progress = state.score
        progress.max = state.scoreLimit
        // Lists are compared by equality. On the first call oldState is null, so the badges are
        // always built once.
        if (state.controlPointsState != oldState?.controlPointsState) {
            updateControlPoints(state)
        }
    }

    private fun updateControlPoints(state: State) {
        controlPoints.removeAllViews()
        // Each point's state is mapped to a badge or to null, keeping the index so the matching
        // name can be fetched. Only points in this team's own colour produce a badge. The badges
        // are then sorted alphabetically by name before they are added.
        state.controlPointsState.mapIndexed { index, cpState ->
            if ((team == BattleTeam.RED && cpState == ControlPointState.RED) || (team == BattleTeam.BLUE && cpState == ControlPointState.BLUE)) {
                TextView(activity!!.applicationContext).apply {
                    text = state.controlPointsName[index]
                    textSize = 7f
                    includeFontPadding = false
                    background = resources.getDrawable(if (team == BattleTeam.BLUE) R.drawable.progress_blue_control_point else R.drawable.progress_red_control_point, null)
                    gravity = Gravity.CENTER
                    setTextColor(Color.parseColor(if (team == BattleTeam.BLUE) "#ff79dbff" else "#ffff8989"))
                }
            } else {
                null
            }
        }.filterNotNull().sortedBy { it.text.toString() }.forEach { view ->
            val cpDay = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
            // Each badge is a 10dp square with a 2dp right margin; on a screen with density 2.0
            // that is 20px with a 4px gap.
            val params = LinearLayout.LayoutParams(cpDay, cpDay)
            params.setMargins(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt(), 0)
            controlPoints.addView(view, params)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Any team other than BLUE gets the red layout.
        val view = inflater.inflate(if (team == BattleTeam.BLUE) R.layout.fragment_hud_team_blue else R.layout.fragment_hud_team_red, container, false)
        score = view.findViewById(projects.tanks.battlefield.hud.R.id.score)
        val iconView = view.findViewById<ImageView>(projects.tanks.battlefield.hud.R.id.icon)
        // Modes not listed fall back to the TDM icon. Teams other than BLUE or RED pass -1 as the
        // resource id.
        iconView.setImageResource(when (team) {
            BattleTeam.BLUE -> when(battleMode) {
                BattleMode.TDM -> R.drawable.progress_tdm_blue
                BattleMode.CP -> R.drawable.progress_cp_blue
                BattleMode.CTF -> R.drawable.progress_ctf_blue
                BattleMode.RUGBY -> R.drawable.progress_rugby_blue
                BattleMode.AS -> R.drawable.progress_assault_deffence_blue
                else -> R.drawable.progress_tdm_blue
            }
            BattleTeam.RED -> when(battleMode) {
                BattleMode.TDM -> R.drawable.progress_tdm_red
                BattleMode.CTF -> R.drawable.progress_ctf_red
                BattleMode.CP -> R.drawable.progress_cp_red
                BattleMode.RUGBY -> R.drawable.progress_rugby_red
                BattleMode.AS -> R.drawable.progress_assault_atack_red
                else -> R.drawable.progress_tdm_red
            }
            else -> -1
        })
        progress = view.findViewById(projects.tanks.battlefield.hud.R.id.progress)
        controlPoints = view.findViewById(projects.tanks.battlefield.hud.R.id.control_points)
        return view
    }

}
