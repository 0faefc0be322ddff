/*
 * Gives a level's formatted value and its change to the next level.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.calculators

interface PropertyCalculator {
    val precision : Int

    fun getValue(level : Int) : String

    fun getDelta(level : Int) : String
}
