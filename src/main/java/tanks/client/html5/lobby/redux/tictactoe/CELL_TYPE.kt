/*
 * Cell contents of the three-by-three board: either player's mark or empty.
 */
package tanks.client.html5.lobby.redux.tictactoe

enum class CELL_TYPE {
    TIC, TAC, NONE
}
