/*
 * Holds the board indexes of one line and counts or finds a given mark among them in a table.
 */
package tanks.client.html5.lobby.redux.tictactoe

class TicTacToeLine(
        vararg val index: Int
) {
    fun contains(table: List<CELL_TYPE>, cellTYPE: CELL_TYPE) = count(table, cellTYPE) > 0

    fun count(table: List<CELL_TYPE>, cellTYPE: CELL_TYPE): Int {
        var counter = 0
        for (i in index) {
            if (table[i] == cellTYPE) {
                counter++
            }
        }
        return counter
    }

    /**
     * Returns the first board index in this line whose cell holds cellTYPE, or -1 if none does.
     */
    fun indexInTableOf(table: List<CELL_TYPE>, cellTYPE: CELL_TYPE) =
            index.find { table[it] == cellTYPE } ?: -1
}
