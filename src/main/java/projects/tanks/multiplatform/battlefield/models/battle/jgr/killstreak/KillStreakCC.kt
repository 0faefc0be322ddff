/*
 * Holds the construction data for the kill-streak model. The lateinit items list must be assigned
 * before it is read, toString included.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak

open class KillStreakCC {
    lateinit var items: List<KillStreakItem>

    constructor() : super()

    constructor(items: List<KillStreakItem>) : this() {
        this.items = items
    }

    override fun toString(): String {
        var res = "KillStreakCC ["
        res += "items = " + items + " "
        res += "]"
        return res
    }
}
