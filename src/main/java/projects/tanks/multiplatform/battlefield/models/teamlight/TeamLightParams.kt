/*
 * Describes the team lighting for one battle mode. It gives where attenuation begins and ends, and
 * a color with an intensity for the blue, red and neutral sides.
 */
package projects.tanks.multiplatform.battlefield.models.teamlight

import projects.tanks.multiplatform.battleservice.BattleMode

class TeamLightParams {

    var attenuationBegin: Float = 0f
    var attenuationEnd: Float = 0f
    /**
     * The four lateinit fields must be assigned before any read, because the no-argument
     * constructor leaves them unset and toString would throw.
     */
    lateinit var battleMode: BattleMode
    lateinit var blueTeam: TeamLightColorParams
    lateinit var neutralTeam: TeamLightColorParams
    lateinit var redTeam: TeamLightColorParams

    constructor()

    constructor(attenuationBegin: Float, attenuationEnd: Float, battleMode: BattleMode, blueTeam: TeamLightColorParams, neutralTeam: TeamLightColorParams, redTeam: TeamLightColorParams) {
        this.attenuationBegin = attenuationBegin
        this.attenuationEnd = attenuationEnd
        this.battleMode = battleMode
        this.blueTeam = blueTeam
        this.neutralTeam = neutralTeam
        this.redTeam = redTeam
    }

    /**
     * Each TeamLightColorParams supplies its own toString, so a side appears as "blueTeam =
     * TeamLightColorParams [color = ... intensity = ... ]".
     */
    override fun toString(): String {
        var output = "TeamLightParams ["
        output += "attenuationBegin = " + attenuationBegin + " "
        output += "attenuationEnd = " + attenuationEnd + " "
        output += "battleMode = " + battleMode + " "
        output += "blueTeam = " + blueTeam + " "
        output += "neutralTeam = " + neutralTeam + " "
        output += "redTeam = " + redTeam + " "
        output += "]"
        return output
    }
}
