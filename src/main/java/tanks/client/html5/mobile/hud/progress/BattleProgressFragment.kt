/*
 * Runs the battle's countdown clock in the HUD and places two optional child fragments beside it.
 * The mapper lambda reduces the store to the remaining seconds and a round-started flag, and
 * onChange picks one of three displays from them. Once a round runs, updateTime reposts itself
 * every second on the "ui" handler, counting down from the moment the latest state arrived.
 */
package tanks.client.html5.mobile.hud.progress

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import android.annotation.SuppressLint
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import platform.client.android.handler.PlatformHandler
import tanks.client.html5.lobby.redux.ConnectedFragment

@SuppressLint("ValidFragment")
class BattleProgressFragment(val left: Fragment?, val right: Fragment?) : ConnectedFragment<BattleProgressFragment.State>({ store, _ ->
    val battleStatistics = store.state.battleStatistics
    BattleProgressFragment.State(battleStatistics.remainingTimeInSec, battleStatistics.roundStarted)
}) {

    private val uiHandler: PlatformHandler by ServiceDelegate("ui")
    private var startTime = 0L
    private var destroyed = false
    private var timerStarted = false

    override fun onChange(state: State, oldState: State?) {
        // A remaining time of -1 marks an untimed battle, which shows "∞:∞". A timed battle whose
        // round has not started shows "0:0".
        if (!state.roundStarted && state.remainingTimeInSec != -1) {
            val view = getView().findViewById<TextView>(projects.tanks.battlefield.hud.R.id.time_indicator)
            view.text = "0:0"
        } else if (state.remainingTimeInSec != -1) {
            // Each new state resets the base time, so the clock counts down again from the newly
            // received seconds. timerStarted keeps the self-posting loop to a single chain.
            startTime = System.currentTimeMillis()
            if (!timerStarted) {
                timerStarted = true
                updateTime()
            }
        } else {
            val view = getView().findViewById<TextView>(projects.tanks.battlefield.hud.R.id.time_indicator)
            view.text = "∞:∞"
        }
    }

    private fun updateTime() {
        // Once onDestroy has run, the loop stops rescheduling itself.
        if (destroyed) return
        if (state.roundStarted && state.remainingTimeInSec != -1) {
            // Elapsed whole seconds since the last state: with 125 remaining and 5.4 s elapsed,
            // this gives 5, so 120 is shown as "02:00". The result never goes below zero.
            val currentTime = (System.currentTimeMillis() - startTime) / 1000
            val timeRemainInSec = Math.max(0L, state.remainingTimeInSec - currentTime)
            val view = getView().findViewById<TextView>(projects.tanks.battlefield.hud.R.id.time_indicator)
            view.text = formatTime(timeRemainInSec.toInt())
        }
        uiHandler.postDelayed(HandlerTask { updateTime() }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(projects.tanks.battlefield.hud.R.layout.fragment_battle_progress, container, false)
        // Child fragments are placed into the left and right slots of the layout, and a null child
        // is skipped.
        val transaction = fragmentManager.beginTransaction()
        if (left != null)
            transaction.replace(projects.tanks.battlefield.hud.R.id.left, left)
        if (right != null)
            transaction.replace(projects.tanks.battlefield.hud.R.id.right, right)
        transaction.commit()
        return view
    }

    private fun formatTime(time: Int): String {
        return "${format(time / 60)}:${format(time % 60)}"
    }

    private fun format(value: Int) = if (value < 10) "0$value" else "$value"

    data class State(val remainingTimeInSec: Int, val roundStarted: Boolean) : RState {}
}
