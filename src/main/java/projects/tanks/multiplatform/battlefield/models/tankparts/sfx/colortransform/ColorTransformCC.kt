/*
 * Holds the list of color transform structs that makes up this model's constructor data, and
 * prints it through toString.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.struct.ColorTransformStruct

open class ColorTransformCC {
    constructor()

    constructor(colorTransforms: List<ColorTransformStruct>) {
        this.colorTransforms = colorTransforms
    }

    /**
     * The no-argument constructor leaves this unset, and reading it before assignment throws,
     * including from toString.
     */
    lateinit var colorTransforms: List<ColorTransformStruct>

    override fun toString(): String {
        var builder = "ColorTransformCC [";
        builder += "colorTransforms = ";
        builder += colorTransforms;
        builder += " ";
        return builder + "]";
    }
}
