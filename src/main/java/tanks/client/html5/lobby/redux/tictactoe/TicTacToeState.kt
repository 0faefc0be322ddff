/*
 * Immutable round state: a row-major nine-cell board that starts empty, plus the winner, the
 * winning line, a draw flag, and a score that starts at zero for both players.
 */
package tanks.client.html5.lobby.redux.tictactoe

data class TicTacToeState(
        val table: List<CELL_TYPE> = listOf(
                CELL_TYPE.NONE, CELL_TYPE.NONE, CELL_TYPE.NONE,
                CELL_TYPE.NONE, CELL_TYPE.NONE, CELL_TYPE.NONE,
                CELL_TYPE.NONE, CELL_TYPE.NONE, CELL_TYPE.NONE
        ),
        val winner: PLAYER? = null,
        val deadHeat: Boolean = false,
        val winnerLines: TicTacToeLine? = null,
        val score: Map<PLAYER, Int> = mapOf(
                PLAYER.HUMAN to 0,
                PLAYER.COMPUTER to 0
        )
)
