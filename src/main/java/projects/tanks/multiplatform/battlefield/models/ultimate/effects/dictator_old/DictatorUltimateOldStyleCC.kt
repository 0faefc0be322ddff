/*
 * Holds the construction data for the old-style dictator ultimate effect: an activation sound, a
 * spark texture and two optional color-transform strings. Fields are set either one by one after
 * the no-arg constructor or all at once through the full constructor.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

class DictatorUltimateOldStyleCC {
    lateinit var activateSound: SoundResource

    var negativeColorTransform: String? = null

    var positiveColorTransform: String? = null

    lateinit var sparkImage: TextureResource

    /**
     * Leaves both lateinit resources unset, so they must be assigned before any read, toString
     * included.
     */
    constructor()

    constructor(
        activateSound: SoundResource,
        negativeColorTransform: String?,
        positiveColorTransform: String?,
        sparkImage: TextureResource
    ) {
        this.activateSound = activateSound
        this.negativeColorTransform = negativeColorTransform
        this.positiveColorTransform = positiveColorTransform
        this.sparkImage = sparkImage
    }

    /**
     * When a color transform is null, it is printed as the word null.
     */
    override fun toString(): String {
        var res = ""
        res += "DictatorUltimateOldStyleCC ["
        res += "activateSound = " + activateSound + " "
        res += "negativeColorTransform = " + negativeColorTransform + " "
        res += "positiveColorTransform = " + positiveColorTransform + " "
        res += "sparkImage = " + sparkImage + " "
        res += "]"
        return res
    }
}
