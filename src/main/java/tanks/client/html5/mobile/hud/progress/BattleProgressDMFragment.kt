/*
 * Shows the local user's kill count on the deathmatch HUD. The mapper lambda picks that count out
 * of the store state, and onChange writes it to the score text view whenever the mapped State
 * changes.
 */
package tanks.client.html5.mobile.hud.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment

class BattleProgressDMFragment : ConnectedFragment<BattleProgressDMFragment.State>({ s, _ ->
    val stat = s.state.battleStatistics
    /**
     * Stats are keyed by the local user's id, and with no entry for that id the score falls back
     * to zero.
     */
    val dmStat = s.state.battleUsers.stats[s.state.user.id]
    BattleProgressDMFragment.State(dmStat?.kills ?: 0.toShort())
}) {

    override fun onChange(state: State, oldState: State?) {
        val view = getView().findViewById<TextView>(projects.tanks.battlefield.hud.R.id.score)
        view.text = state.score.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(projects.tanks.battlefield.hud.R.layout.fragment_hud_dm, container, false)
    }

    data class State(val score: Short) : RState {}
}
