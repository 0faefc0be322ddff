/*
 * Cuts a sprite-sheet texture into UV rectangles normalized to 0..1. Rows go in increasing y and
 * columns in increasing x within a row, stopping once the frame count is reached.
 */
package alternativa.tanks.utils

import alternativa.tanks.engine3d.UVFrame

object GraphicsUtils {
    fun getUVFramesFromTexture(
        textureWidth: Int,
        textureHeight: Int,
        frameWidth: Int,
        frameHeight: Int,
        maxFrames: Int
    ): List<UVFrame> {
        // Clamping means a frame wider than the texture yields one full-width column. Frame sizes
        // must be positive, since zero divides by zero.
        val frameW = Math.min(frameWidth, textureWidth)
        val countW = textureWidth / frameW
        val frameH = Math.min(frameHeight, textureHeight)
        val countH = textureHeight / frameH
        val maxCount = countW * countH
        // maxFrames applies only when positive and below the grid size. With a 4x4 grid (16),
        // maxFrames 10 gives 10, while 0, 16 or 20 all give 16.
        val count = if (0 < maxFrames && maxCount - 1 >= maxFrames) maxFrames else maxCount
        val uvFrames: MutableList<UVFrame> = ArrayList()
        var frameIndex = 0
        for (row in 0 until countH) {
            val y1 = row * frameH
            val y2 = y1 + frameH
            for (column in 0 until countW) {
                val x1 = column * frameW
                frameIndex++
                uvFrames.add(
                    UVFrame(
                        x1.toFloat() / textureWidth,
                        y1.toFloat() / textureHeight,
                        (x1 + frameW).toFloat() / textureWidth,
                        y2.toFloat() / textureHeight
                    )
                )
                if (frameIndex == count) return uvFrames
            }
        }
        return uvFrames
    }
}
