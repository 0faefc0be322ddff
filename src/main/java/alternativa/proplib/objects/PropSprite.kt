/*
 * Builds a Sprite3D with the given size, applies one scale to all three axes and sets its origin.
 * Each read of texture calls the factory again.
 */
package alternativa.proplib.objects

import alternativa.engine3d.objects.Sprite3D
import alternativa.utils.texture.Texture

/**
 * The class encapsulating the engine sprite object.
 */
class PropSprite(
        name: String,
        private val textureFileName: String,
        private val textureFactory: (PropSprite, String) -> Texture,
        originX: Float = 0.5f,
        originY: Float = 0.5f,
        val scale: Float = 1f,
        var width: Float = 1f,
        var height: Float = 1f
) : PropObject<Sprite3D>(name) {
    /**
     * Width and height are read only here, so later changes to those properties do not resize the
     * sprite.
     */
    override val object3d = Sprite3D(width, height).apply {
        scaleX = scale
        scaleY = scale
        scaleZ = scale

        this.originX = originX
        this.originY = originY
    }

    val texture: Texture
        get() = textureFactory(this, textureFileName)

}
