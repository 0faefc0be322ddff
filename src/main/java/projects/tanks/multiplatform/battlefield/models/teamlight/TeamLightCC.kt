/*
 * Holds the team light model's constructor data, a list of TeamLightParams.
 */
package projects.tanks.multiplatform.battlefield.models.teamlight

class TeamLightCC {

    /**
     * Any read before assignment, including through toString, throws
     * UninitializedPropertyAccessException, and the no-argument constructor leaves this unset.
     */
    lateinit var lightModes: List<TeamLightParams>

    constructor()

    constructor(lightModes: List<TeamLightParams>) {
        this.lightModes = lightModes
    }

    override fun toString(): String {
        var output = "TeamLightCC ["
        output += "lightModes = " + lightModes + " "
        output += "]"
        return output
    }
}
