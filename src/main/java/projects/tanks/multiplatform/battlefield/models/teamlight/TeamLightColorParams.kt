/*
 * Holds one light color and its intensity; TeamLightParams keeps one per team.
 */
package projects.tanks.multiplatform.battlefield.models.teamlight

class TeamLightColorParams {

    /**
     * Must be assigned before it is read, because the no-argument constructor leaves it unset and
     * sets intensity to 0.
     */
    lateinit var color: String
    var intensity: Float = 0f

    constructor()

    constructor(color: String, intensity: Float) {
        this.color = color
        this.intensity = intensity
    }

    override fun toString(): String {
        var output = "TeamLightColorParams ["
        output += "color = " + color + " "
        output += "intensity = " + intensity + " "
        output += "]"
        return output
    }
}
