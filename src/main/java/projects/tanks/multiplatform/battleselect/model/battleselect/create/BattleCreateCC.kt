/*
 * Holds the battle creation model's constructor data: whether creation is disabled, the battle
 * limits, the default and maximum ranges, the maximum range length and the ultimates flag.
 * BattleCreateModelBase registers a codec for this type as its model constructor codec.
 */
package projects.tanks.multiplatform.battleselect.model.battleselect.create

import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits

class BattleCreateCC {
    var battleCreationDisabled: Boolean = false
    lateinit var battlesLimits: List<BattleLimits>
    lateinit var defaultRange: Range
    lateinit var maxRange: Range
    var maxRangeLength: Int = 0
    var ultimatesEnabled: Boolean = false

    /**
     * Each field is followed by a space, so the text ends with " ]".
     */
    override fun toString(): String {
        val sb = StringBuilder("BattleCreateCC [")
        sb.append("battleCreationDisabled = ")
        sb.append(battleCreationDisabled)
        sb.append(" ")
        sb.append("battlesLimits = ")
        sb.append(battlesLimits)
        sb.append(" ")
        sb.append("defaultRange = ")
        sb.append(defaultRange)
        sb.append(" ")
        sb.append("maxRange = ")
        sb.append(maxRange)
        sb.append(" ")
        sb.append("maxRangeLength = ")
        sb.append(maxRangeLength)
        sb.append(" ")
        sb.append("ultimatesEnabled = ")
        sb.append(ultimatesEnabled)
        sb.append(" ")
        sb.append("]")
        return sb.toString()
    }

    constructor(
        battleCreationDisabled: Boolean, 
        battlesLimits: List<BattleLimits>, 
        defaultRange: Range, 
        maxRange: Range, 
        maxRangeLength: Int, 
        ultimatesEnabled: Boolean) {
        this.battleCreationDisabled = battleCreationDisabled
        this.battlesLimits = battlesLimits
        this.defaultRange = defaultRange
        this.maxRange = maxRange
        this.maxRangeLength = maxRangeLength
        this.ultimatesEnabled = ultimatesEnabled
    }
    /**
     * The no-argument constructor leaves battlesLimits, defaultRange and maxRange unset. Reading
     * them, including through toString, throws UninitializedPropertyAccessException until they are
     * assigned.
     */
    constructor()
}
