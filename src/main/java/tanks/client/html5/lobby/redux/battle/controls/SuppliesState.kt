/*
 * Immutable supply counters, all zero until suppliesReducer copies in new values.
 */
package tanks.client.html5.lobby.redux.battle.controls

data class SuppliesState(
    val firstAidCount: Int = 0,
    val doubleArmor: Int = 0,
    val doubleDamage: Int = 0,
    val nitroCount: Int = 0,
    val minesCount: Int = 0
)
