/*
 * Defines the actions for a single-player round and how the computer chooses its move. HumanStep
 * is a thunk that runs these checks in order and stops at the first outcome: place the human mark,
 * check for a human win, check for a full board, make the computer's reply, check for a computer
 * win, then check for a full board again. Every board check goes through the eight lines kept in
 * lines, read by index from the nine-cell table.
 */
package tanks.client.html5.lobby.redux.tictactoe

import com.minofen.redux.Action
import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics

object TicTacToeActions {

    data class HumanStep(
            val index: Int
    ) : Thunk<Unit>({ store ->
        LobbyTutorialStatistics.GO_TO_BATTLE.ticTacToeInteract() // аналитика обучения
        /**
         * A click on an occupied cell does nothing beyond the analytics call above, which fires on
         * every click.
         */
        if (store.state.ticTacToeState.table[index] == CELL_TYPE.NONE) {
            store.dispatch(DoStep(index, PLAYER.HUMAN.cellTYPE))
            // Reads the table again after dispatching, so the check sees the mark just placed.
            val line = TicTacToeActions.isWin(store.state.ticTacToeState.table, PLAYER.HUMAN.cellTYPE)
            if (line != null) {
                store.dispatch(Win(line, PLAYER.HUMAN))
            } else {
                // The draw check must come before computerStep, which needs at least one empty
                // cell.
                if (checkDeadHeat(store)) {
                    store.dispatch(DeadHeat)
                } else {
                    store.dispatch(computerStep(store.state.ticTacToeState.table))
                    val lineAI = TicTacToeActions.isWin(store.state.ticTacToeState.table, PLAYER.COMPUTER.cellTYPE)
                    if (lineAI != null) {
                        store.dispatch(Win(lineAI, PLAYER.COMPUTER))
                    } else if (checkDeadHeat(store)) {
                        store.dispatch(DeadHeat)
                    }
                }
            }
        }
    })

    data class DoStep(
            val cellIndex: Int,
            val cellTYPE: CELL_TYPE
    ) : Action

    data class Win(
            val line: TicTacToeLine,
            val player: PLAYER
    ) : Action

    object DeadHeat : Action
    object Reset : Action

    /**
     * Eight lines over row-major indexes: first both diagonals, then a row and a column for each
     * of 0, 1 and 2. For example, it = 1 gives the row 3, 4, 5 and the column 1, 4, 7.
     */
    private val lines = ArrayList<TicTacToeLine>().apply {
        // diagonal
        add(TicTacToeLine(0, 4, 8))
        add(TicTacToeLine(2, 4, 6))

        listOf(0, 1, 2).forEach {
            // horizontal
            val index = it * 3
            add(TicTacToeLine(index, index + 1, index + 2))
            // vertical
            add(TicTacToeLine(it, it + 3, it + 6))
        }
    }

    fun getTableLines(): List<TicTacToeLine> = lines

    /**
     * Returns the first line in lines that holds three of cellTYPE, so when two lines are full a
     * diagonal is reported first; returns null if there is none.
     */
    fun isWin(table: List<CELL_TYPE>, cellTYPE: CELL_TYPE): TicTacToeLine? {
        for (line in getTableLines()) {
            if (line.count(table, cellTYPE) == 3) {
                return line
            }
        }
        return null
    }

    /**
     * True when no cell is empty; it does not look for a winner, so callers test for a win first.
     */
    fun checkDeadHeat(store: Store<TOState>): Boolean {
        return !store.state.ticTacToeState.table.any { it == CELL_TYPE.NONE }
    }

    /**
     * Chooses the move in this priority: complete its own line of two, block a human line of two,
     * or else take a random empty cell. The table must have an empty cell, or first() throws.
     */
    fun computerStep(table: List<CELL_TYPE>): DoStep {
        // Для победы
        for (line in getTableLines()) {
            // A line with two computer marks and an empty cell has exactly one empty cell, so
            // indexInTableOf never returns -1 here.
            if (line.contains(table, CELL_TYPE.NONE)) {
                if (line.count(table, PLAYER.COMPUTER.cellTYPE) == 2) {
                    return DoStep(line.indexInTableOf(table, CELL_TYPE.NONE), PLAYER.COMPUTER.cellTYPE)
                }
            }
        }

        // Для блокировки игрока
        for (line in getTableLines()) {
            if (line.contains(table, CELL_TYPE.NONE)) {
                if (line.count(table, PLAYER.HUMAN.cellTYPE) == 2) {
                    return DoStep(line.indexInTableOf(table, CELL_TYPE.NONE), PLAYER.COMPUTER.cellTYPE)
                }
            }
        }

        // Просто поставить
        return DoStep(table.mapIndexed { index, type -> Pair(index, type) }
                .filter { it.second == CELL_TYPE.NONE }
                .map { it.first }
                .shuffled().first(), PLAYER.COMPUTER.cellTYPE)
    }
}
