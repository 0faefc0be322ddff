/*
 * Lists the four game modes a battle can be played in.
 */
package alternativa.tanks.battle

enum class GameModeType {
    DM, TDM, CTF, DOM
}
