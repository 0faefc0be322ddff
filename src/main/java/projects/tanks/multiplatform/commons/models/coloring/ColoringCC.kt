/*
 * Carries a model's coloring as either an animated multiframe texture or a static texture. Both
 * fields are nullable and start as null with the no-argument constructor. toString prints both
 * fields, including any that are null.
 */
package projects.tanks.multiplatform.commons.models.coloring

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.TextureResource

class ColoringCC {

    var animatedColoring : MultiframeTextureResource? = null
    var coloring : TextureResource? = null

    constructor()

    constructor(animatedColoring : MultiframeTextureResource?, coloring : TextureResource?) {
        this.animatedColoring = animatedColoring
        this.coloring = coloring
    }

    override fun toString(): String {
        var res = "ColoringCC [" + "animatedColoring = " + animatedColoring + " "
        res += "coloring = " + coloring + " "
        res += "]"
        return res
    }
}
