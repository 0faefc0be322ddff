/*
 * Pairs a GPU texture with a list of UV frames and a frame rate. Both factory methods build a new
 * material over that same texture.
 */
package alternativa.tanks.engine3d

import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.animated.AnimatedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class TextureAnimation(private val resource: GLTexture, var frames: List<UVFrame>, var fps: Float = 0.0f) {

    fun createSpriteMaterial() = SpriteMaterial(resource)

    fun createAnimatedMaterial() = AnimatedMaterial(resource)
}
