package alternativa.tanks.models.sfx.colortransform

import alternativa.client.model.ObjectLoadListener
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.ColorTransformModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.IColorTransformModelBase

/**
 * Turns the object's colour transform structs into entries and hands them to every
 * ColorTransformConsumer model of the same object.
 */
class ColorTransformModel : ColorTransformModelBase(), IColorTransformModelBase, ObjectLoadListener {

    override fun objectLoaded() {
        val entries = initParam.colorTransforms.map {
            ColorTransformEntry(
                    it.t,
                    it.redMultiplier, it.greenMultiplier, it.blueMultiplier, it.alphaMultiplier,
                    it.redOffset.toFloat(), it.greenOffset.toFloat(), it.blueOffset.toFloat(), it.alphaOffset.toFloat()
            )
        }
        currentObject.event(ColorTransformConsumer::class).initColorTransform(entries)
    }
}
