/*
 * Carries the constructor data for the bonus light model: two attenuation values, an intensity and
 * a colour string. The no-argument constructor leaves the floats at 0 and lightColor unassigned.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonuslight

open class BonusLightCC {
    var attenuationBegin: Float = 0f
    var attenuationEnd: Float = 0f
    var intensity: Float = 0f
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and that
     * includes calling toString after the no-argument constructor.
     */
    lateinit var lightColor: String

    constructor(
        attenuationBegin: Float,
        attenuationEnd: Float,
        intensity: Float,
        lightColor: String
    ) {
        this.attenuationBegin = attenuationBegin
        this.attenuationEnd = attenuationEnd
        this.intensity = intensity
        this.lightColor = lightColor
    }

    constructor()

    override fun toString(): String {
        var result = "BonusLightCC [attenuationBegin = $attenuationBegin "
        result += "attenuationEnd = $attenuationEnd "
        result += "intensity = $intensity "
        result += "lightColor = $lightColor "
        result += "]"
        return result
    }
}
