/*
 * Holds the constructor data for the matchmaking layout model: optional holiday text and icon, a
 * holiday flag, and the list of mode ranks. MatchmakingLayoutModelBase registers a codec for this
 * class as its constructor codec.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.view

import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.battleselect.model.matchmaking.modes.MatchmakingModeRank

class MatchmakingLayoutCC {
    var holidayDescription: String? = null
    var holidayEnabled: Boolean = false
    var holidayIcon: ImageResource? = null
    var holidayTitle: String? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and toString
     * reads it.
     */
    lateinit var matchmakingModeRanks: List<MatchmakingModeRank>

    /**
     * Leaves every field at its default, with matchmakingModeRanks unset, so the fields must be
     * assigned before use.
     */
    constructor(
    )

    constructor(
            holidayDescription: String?, holidayEnabled: Boolean,
            holidayIcon: ImageResource?, holidayTitle: String?, matchmakingModeRanks: List<MatchmakingModeRank>
    ) {
        this.holidayDescription = holidayDescription
        this.holidayEnabled = holidayEnabled
        this.holidayIcon = holidayIcon
        this.holidayTitle = holidayTitle
        this.matchmakingModeRanks = matchmakingModeRanks
    }

    override fun toString(): String {
        var s = "MatchmakingLayoutCC [holidayDescription = " + holidayDescription + " "
        s += "holidayEnabled = " + holidayEnabled + " "
        s += "holidayIcon = " + holidayIcon + " "
        s += "holidayTitle = " + holidayTitle + " "
        s += "matchmakingModeRanks = " + matchmakingModeRanks + " "
        s += "]"
        return s
    }
}
