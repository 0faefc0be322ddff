/*
 * Holds the data a battle info model is created with: whether a round has started, the battle's
 * suspicion level and the seconds left in the round.
 */
package projects.tanks.multiplatform.battleselect.model.battle

import projects.tanks.multiplatform.battleservice.model.types.BattleSuspicionLevel

@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
    "KotlinRedundantDiagnosticSuppress"
)
open class BattleInfoCC() {
    var roundStarted: Boolean = false
    /**
     * lateinit, so after the no-argument constructor it stays unset until assigned, and reading it
     * first (toString included) throws UninitializedPropertyAccessException.
     */
    lateinit var suspicionLevel: BattleSuspicionLevel
    var timeLeftInSec: Int = 0
    constructor(roundStarted: Boolean, suspicionLevel: BattleSuspicionLevel, timeLeftInSec: Int) : this() {
        this.roundStarted = roundStarted
        this.suspicionLevel = suspicionLevel
        this.timeLeftInSec = timeLeftInSec
    }
    
    override fun toString(): String {
        var result = "BattleInfoCC ["
        result += "roundStarted = " + roundStarted + " "
        result += "suspicionLevel = " + suspicionLevel + " "
        result += "timeLeftInSec = " + timeLeftInSec + " "
        result += "]"
        return result
    }
}
