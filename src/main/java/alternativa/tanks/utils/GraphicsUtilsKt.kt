/*
 * Builds a TextureAnimation by cutting the resource's image into UV frames using its frame size
 * and frame count, and plays them at the resource's fps. The frames are optionally reversed.
 */
@file:JvmName("GraphicsUtilsKt")

package alternativa.tanks.utils

import alternativa.resources.types.MultiframeTextureResource
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.utils.resources.textures.GLTexture

fun createTextureAnimation(
    texture: GLTexture,
    resource: MultiframeTextureResource,
    reverse: Boolean = false
): TextureAnimation {
    val frames = GraphicsUtils.getUVFramesFromTexture(
        resource.imageWidth,
        resource.imageHeight,
        resource.frameWidth,
        resource.frameHeight,
        resource.numFrames.toInt()
    )
    // asReversed returns a reversed view over the same list, not a copy.
    return TextureAnimation(texture, if (reverse) frames.asReversed() else frames, resource.fps)
}

/**
 * The extension compiles to a static method with the same parameters as the function above, so it
 * needs a distinct JVM name.
 */
@JvmName("createTextureAnimationFrom")
fun GLTexture.createTextureAnimation(
    resource: MultiframeTextureResource,
    reverse: Boolean = false
): TextureAnimation = createTextureAnimation(this, resource, reverse)
