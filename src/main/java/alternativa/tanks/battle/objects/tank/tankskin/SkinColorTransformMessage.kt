/*
 * An entity message carrying a color transform, which HullSkinComponent assigns to the hull mesh's
 * colorTransform.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.geom.ColorTransform
import alternativa.tanks.entity.EntityMessage

class SkinColorTransformMessage : EntityMessage {

    var colorTransform: ColorTransform

    constructor(colorTransform: ColorTransform) {
        this.colorTransform = colorTransform
    }
}
