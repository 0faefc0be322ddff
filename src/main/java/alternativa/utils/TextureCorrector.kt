/*
 * Resizes bitmaps so each side is a power of two no larger than 2048. Oversize bitmaps are scaled
 * so the longer side fits and each side is then rounded up. Smaller ones are stretched up to the
 * next power of two, and already conforming ones are returned unchanged.
 */
package alternativa.utils

import android.graphics.Bitmap
import kotlin.math.max

object TextureCorrector {
    /**
     * 1 to 2048, the largest side adjustTexture gives.
     */
    private val powersOfTwo = IntArray(12) { 1 shl it }

    fun adjustTexture(texture: Bitmap, maxSize: Int = 2048): Bitmap {
        // The cap matches the largest entry in powersOfTwo.
        val maxTextureSize = maxSize.coerceAtMost(2048)
        if (texture.width > maxTextureSize || texture.height > maxTextureSize) {
            return scaleDown(texture, maxTextureSize)
        } else {
            val totalWidth = getNextPowerOfTwo(texture.width)
            val totalHeight = getNextPowerOfTwo(texture.height)
            // For example, 300x256 becomes 512x256, which stretches only the width.
            return if ((totalWidth != texture.width) || (totalHeight != texture.height)) {
                createCorrectTexture(texture, totalWidth, totalHeight)
            } else {
                texture
            }
        }
    }

    private fun scaleDown(texture: Bitmap, maxSize: Int): Bitmap {
        val factor = maxSize.toDouble() / max(texture.width, texture.height).toDouble()
        // For example, 3000x1000 with maxSize 2048 gives a factor of about 0.683, so 2048x682,
        // which becomes 2048x1024.
        val newWidth  = (texture.width.toDouble()  * factor).toInt().coerceAtMost(maxSize)
        val newHeight = (texture.height.toDouble() * factor).toInt().coerceAtMost(maxSize)
        // Passing false turns off filtering during scaling.
        val scaledTexture = Bitmap.createScaledBitmap(
            texture,
            getNextPowerOfTwo(newWidth),
            getNextPowerOfTwo(newHeight),
            false
        )
        return scaledTexture
    }

    private fun createCorrectTexture(texture: Bitmap, totalWidth: Int, totalHeight: Int): Bitmap {
        val output = Bitmap.createScaledBitmap(texture, totalWidth, totalHeight, false)
        // Keeps the source's alpha flag on the result.
        output.setHasAlpha(texture.hasAlpha());
        return output
    }

    fun getNextPowerOfTwo(value: Int): Int {
        // Zero or negative values give 1, and values above 2048 throw NoSuchElementException.
        return powersOfTwo.first { it >= value }
    }
}
