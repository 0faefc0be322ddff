/*
 * Recolors an ARGB pixel array in place. It multiplies each pixel's four channels by a 4x5 color
 * matrix stored row by row in a, with the fifth column added as an offset.
 */
package alternativa.utils.filters

import kotlin.ranges.coerceIn

class ColorMatrixFilter(val a: FloatArray) {

    /**
     * src must hold at least width*height pixels in row-major order, and a must hold at least 20
     * values; otherwise the indexing throws.
     */
    fun apply(width: Int, height: Int, src: IntArray) {
        val m = a

        for (y in 0 until height) {
            val currRow = y * width

            for (x in 0 until width) {
                val index = currRow + x
                val pixel = src[index]

                val r = (pixel shr 16) and 0xff
                val g = (pixel shr 8) and 0xff
                val b = pixel and 0xff
                val a = (pixel shr 24) and 0xff

                // Each output channel uses five entries: weights for r, g, b and a, then a
                // constant. An identity matrix therefore has 1 at entries 0, 6, 12 and 18 and 0
                // elsewhere.
                val rFactor = r * m[0] + g * m[1] + b * m[2] + a * m[3] + m[4]
                val gFactor = r * m[5] + g * m[6] + b * m[7] + a * m[8] + m[9]
                val bFactor = r * m[10] + g * m[11] + b * m[12] + a * m[13] + m[14]
                val aFactor = r * m[15] + g * m[16] + b * m[17] + a * m[18] + m[19]

                // toInt truncates toward zero before clamping, so 255.9 becomes 255 and -3.2
                // becomes -3 and then 0.
                val rr = rFactor.toInt().coerceIn(0, 255)
                val gg = gFactor.toInt().coerceIn(0, 255)
                val bb = bFactor.toInt().coerceIn(0, 255)
                val aa = aFactor.toInt().coerceIn(0, 255)

                src[index] = (aa shl 24) + (rr shl 16) + (gg shl 8) + bb
            }
        }
    }
}
