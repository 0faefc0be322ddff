/*
 * Pairs each side of the game with the mark it places on the board.
 */
package tanks.client.html5.lobby.redux.tictactoe

enum class PLAYER(val cellTYPE: CELL_TYPE) {
    HUMAN(CELL_TYPE.TIC),
    COMPUTER(CELL_TYPE.TAC)
}
