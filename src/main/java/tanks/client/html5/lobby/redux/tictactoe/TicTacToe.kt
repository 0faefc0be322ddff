/*
 * Reduces tic-tac-toe actions into a new state. A move writes one cell. A win records the winner
 * and the line, and raises that player's score. A draw sets a flag. A reset clears the board but
 * keeps the score. Any other action returns the same state.
 */
package tanks.client.html5.lobby.redux.tictactoe

import tanks.client.html5.lobby.redux.tictactoe.TicTacToeActions.DeadHeat
import tanks.client.html5.lobby.redux.tictactoe.TicTacToeActions.DoStep
import tanks.client.html5.lobby.redux.tictactoe.TicTacToeActions.Reset
import tanks.client.html5.lobby.redux.tictactoe.TicTacToeActions.Win

fun ticTacToeReducer(action: Any, state: TicTacToeState): TicTacToeState {
    if (action is DoStep) {
        // Copies the table before writing, so the previous state's list is not changed; cellIndex
        // must be in 0..8.
        return state.copy(table = ArrayList<CELL_TYPE>(state.table).apply {
            this[action.cellIndex] = action.cellTYPE
        })
    }

    if (action is Win) {
        return state.copy(
                winner = action.player,
                winnerLines = action.line,
                score = HashMap<PLAYER, Int>(state.score).apply {
                    // A player missing from the score map counts as 0 before the increment.
                    this[action.player] = (state.score[action.player] ?: 0) + 1
                }
        )
    }

    if (action is DeadHeat) {
        return state.copy(
                deadHeat = true
        )
    }

    if (action is Reset) {
        // Only the score survives a reset; every other field takes its default.
        return TicTacToeState(score = state.score)
    }

    return state
}
