/*
 * The fixed set of values for BattleCreateParameters.battleMode.
 */
package projects.tanks.multiplatform.battleservice

enum class BattleMode {
    DM,
    TDM,
    CTF,
    CP,
    AS,
    RUGBY,
    SUR,
    JGR
}
