/*
 * Carries a single per-round flag, reArmorEnabled, which defaults to false and can be set by
 * either constructor.
 */
package projects.tanks.multiplatform.battleservice

open class BattleRoundParameters {
    var reArmorEnabled: Boolean = false

    constructor() {}
    constructor(reArmorEnabled: Boolean) {
        this.reArmorEnabled = reArmorEnabled
    }

    /**
     * Prints as "BattleRoundParameters [reArmorEnabled = true ]", with a space before the bracket.
     */
    override fun toString(): String {
        var result = "BattleRoundParameters "
        result += "["
        result += "reArmorEnabled = " + this.reArmorEnabled + " "
        result += "]"
        return result
    }
}
