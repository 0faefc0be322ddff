/*
 * Draws a tic-tac-toe board from a Redux-style store: the constructor lambda copies the store's
 * ticTacToeState into State, and onChange redraws cells and scores, comparing with the previous
 * state so that only changed parts animate. Tapping a cell dispatches a human move while the game
 * is undecided. When a winner or a dead heat appears, the winner's label is flashed and a Reset is
 * dispatched 1.5 seconds later through the "ui" handler. onCreateView must run before the first
 * onChange, because it fills the lateinit cells list.
 */
package tanks.client.html5.mobile.lobby.components.matchmaking.tictactoe

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState

import platform.client.android.handler.PlatformHandler

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.tictactoe.CELL_TYPE
import tanks.client.html5.lobby.redux.tictactoe.PLAYER
import tanks.client.html5.lobby.redux.tictactoe.TicTacToeActions
import tanks.client.html5.lobby.redux.tictactoe.TicTacToeState
import tanks.client.html5.mobile.lobby.components.R

class TicTacToeFragment : ConnectedFragment<TicTacToeFragment.State>(
    { store, _ ->
        TicTacToeFragment.State(
            store.state.ticTacToeState
        )
    }
) {

    // Platform handler looked up under the "ui" key; it is used only to delay the Reset dispatch.
    private val handler by ServiceDelegate(PlatformHandler::class, "ui")

    // Nine board cells in layout order, so index i matches table[i] and the index sent with
    // HumanStep.
    private lateinit var cells: List<ImageView>

    data class State(
        val ticTacToeState: TicTacToeState
    ) : RState


    override fun onChange(state: State, oldState: State?) {
        updateCells(state, oldState)
        updateScore(state, oldState)

        // A win and a dead heat both lead to a Reset after 1500 ms, the same length as the
        // win-text animation.
        if (state.ticTacToeState.winner != null || state.ticTacToeState.deadHeat) {
            handler.postDelayed(HandlerTask {
                store.dispatch(TicTacToeActions.Reset)
            }, 1500)

            // A dead heat has no winner, so no label is flashed and the board simply resets.
            state.ticTacToeState.winner?.let {
                when (it) {
                    PLAYER.COMPUTER -> animateWinText(view.findViewById(R.id.computer_win))
                    PLAYER.HUMAN -> animateWinText(view.findViewById(R.id.human_win))
                }
            }
        }
    }

    // A player missing from the score map is shown as 0.
    private fun updateScore(state: State, oldState: State?) {
        view.findViewById<TextView>(R.id.computer_score).text = (state.ticTacToeState.score[PLAYER.COMPUTER] ?: 0).toString()
        view.findViewById<TextView>(R.id.human_score).text = (state.ticTacToeState.score[PLAYER.HUMAN] ?: 0).toString()

        // On the first call oldState is null, so a present score such as 0 differs from null and
        // pulses once, while a missing entry gives null on both sides and does not pulse.
        if (state.ticTacToeState.score[PLAYER.HUMAN] != oldState?.ticTacToeState?.score?.get(PLAYER.HUMAN)) {
            animateScore(view.findViewById(R.id.human_cell))
        }

        if (state.ticTacToeState.score[PLAYER.COMPUTER] != oldState?.ticTacToeState?.score?.get(PLAYER.COMPUTER)) {
            animateScore(view.findViewById(R.id.computer_cell))
        }
    }

    // Only cells whose value changed are redrawn. On the first call the old value is null, so all
    // nine cells are drawn and animated.
    private fun updateCells(state: State, oldState: State?) {
        cells.forEachIndexed { i, view ->
            if (state.ticTacToeState.table[i] != oldState?.ticTacToeState?.table?.get(i)) {
                val itemState = state.ticTacToeState.table[i]

                view.setImageResource(
                    when (itemState) {
                        CELL_TYPE.TIC -> R.drawable.tictactoe_table_item_tic
                        CELL_TYPE.TAC -> R.drawable.tictactoe_table_item_tac
                        CELL_TYPE.NONE -> R.drawable.tictactoe_table_item_none
                    }
                )

                // A cell matching the human's mark fades to half opacity over 500 ms. Any other
                // value, including the computer's mark or a cleared NONE cell, fades over 1300 ms.
                // Its repeated 0 keyframes keep it invisible for roughly the first half of the run
                // before it fades in.
                if (itemState == PLAYER.HUMAN.cellTYPE) {
                    ObjectAnimator.ofFloat(view, "alpha", 0f, .5f).apply {
                        val set = AnimatorSet()
                        set.play(this)
                        set.duration = 500
                        set.interpolator = DecelerateInterpolator()
                        set.start()
                    }

                } else {
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 0f, 0f, 0.2f, 0.5f).apply {
                        val set = AnimatorSet()
                        set.play(this)
                        set.duration = 1300
                        set.interpolator = DecelerateInterpolator()
                        set.start()
                    }
                }
            }
        }
    }

    // Scale pulses 1 to 1.5 and back while alpha goes 0 to 1 to 0, so the label ends hidden again,
    // as onCreateView left it.
    private fun animateWinText(text: TextView) {
        val set = AnimatorSet()
        set.play(ObjectAnimator.ofFloat(text, "scaleX", 1f, 1.5f, 1f))
            .with(ObjectAnimator.ofFloat(text, "scaleY", 1f, 1.5f, 1f))
            .with(ObjectAnimator.ofFloat(text, "alpha", 0f, 1f, 0f))

        set.duration = 1500
        set.interpolator = DecelerateInterpolator()
        set.start()
    }

    // Pulses to 1.3 times size and settles at 0.8 alpha, not full opacity.
    private fun animateScore(view: View) {
        val set = AnimatorSet()
        set.play(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f))
            .with(ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f))
            .with(ObjectAnimator.ofFloat(view, "alpha", 0.8f, 1f, 0.8f))

        set.duration = 1500
        set.interpolator = DecelerateInterpolator()
        set.start()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! throws if the framework passes a null inflater.
        val v = inflater!!.inflate(R.layout.tictactoe_fragment, container, false)
        cells = listOf(
            v.findViewById(R.id.cell_1),
            v.findViewById(R.id.cell_2),
            v.findViewById(R.id.cell_3),
            v.findViewById(R.id.cell_4),
            v.findViewById(R.id.cell_5),
            v.findViewById(R.id.cell_6),
            v.findViewById(R.id.cell_7),
            v.findViewById(R.id.cell_8),
            v.findViewById<ImageView>(R.id.cell_9)
        )

        cells.forEachIndexed { i, cell ->
            cell.setOnClickListener {
                // Reads the state current at tap time, so taps are ignored after a win or dead
                // heat until Reset clears them.
                if (state.ticTacToeState.winner == null && !state.ticTacToeState.deadHeat) {
                    store.dispatch(TicTacToeActions.HumanStep(i))
                }
            }
        }

        // Win labels start fully transparent and become visible only during animateWinText.
        v.findViewById<TextView>(R.id.computer_win).alpha = 0f
        v.findViewById<TextView>(R.id.human_win).alpha = 0f
        return v
    }
}
