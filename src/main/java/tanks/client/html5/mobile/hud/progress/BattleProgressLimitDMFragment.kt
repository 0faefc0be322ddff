/*
 * Shows the battle's score limit on the deathmatch HUD. The mapper lambda takes scoreLimit from
 * the battle statistics, and onChange writes it to the score text view whenever the State changes.
 */
package tanks.client.html5.mobile.hud.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment

class BattleProgressLimitDMFragment : ConnectedFragment<BattleProgressLimitDMFragment.State>({ s, _ ->
    BattleProgressLimitDMFragment.State(s.state.battleStatistics.scoreLimit)
}) {

    override fun onChange(state: State, oldState: State?) {
        val view = getView().findViewById<TextView>(projects.tanks.battlefield.hud.R.id.score)
        // The limit is printed as a plain integer with no padding.
        view.text = state.score.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(projects.tanks.battlefield.hud.R.layout.fragment_hud_dm_limit, container, false)
    }

    data class State(val score: Int) : RState {}

}
