/*
 * Calls an idle tracker makes outward: kick, and timer refresh.
 */
package alternativa.tanks.battle.idle

interface IdleKickerServerInterface {

    fun kickFromBattle()

    fun updateTimer()
}
