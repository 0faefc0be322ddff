/*
 * Builds a 5x5 color transform on top of DynamicMatrix. Each row is an output channel, and column
 * 4 holds that channel's constant offset. Each Set method writes only its own cells into the
 * current matrix, so brightness, contrast and saturation overwrite one another rather than
 * compose. SetHueMatrix resets everything to identity first. flatArray then exports the top four
 * rows.
 */
package tanks.material.paint

import kotlin.math.cos
import kotlin.math.sin

class ColorMatrix() : DynamicMatrix(5, 5) {


    companion object {
        /**
         * Per-channel luminance weights used for saturation; they sum to 1.0, so a gray pixel
         * stays gray.
         */
        private var LUMINANCER: Float = 0.3086f

        private var LUMINANCEG: Float = 0.6094f

        private var LUMINANCEB: Float = 0.0820f
    }

    init {
        LoadIdentity()
    }


    /**
     * Set the brightness matrix
     * @param value brightness offset
     */
    fun SetBrightnessMatrix(value: Float) {

        // Only the offset column changes, so an earlier contrast or saturation scale is kept.
        m_matrix[0][4] = value
        m_matrix[1][4] = value
        m_matrix[2][4] = value

    } //end SetBrightnessMatrix()

    /**
     * Set the contrast matrix
     * @param value contrast level
     */
    fun SetContrastMatrix(value: Float) {

        // For example, value 127 gives scale 1 and shift 0, so nothing changes; value 254 gives
        // scale 2 and shift -63.5.
        val v_shift = 0.5f * (127 - value)
        val v_scale = value / 127

        m_matrix[0][0] = v_scale
        m_matrix[1][1] = v_scale
        m_matrix[2][2] = v_scale

        m_matrix[0][4] = v_shift
        m_matrix[1][4] = v_shift
        m_matrix[2][4] = v_shift

    }//end SetContrastMatrix()


    fun SetSaturationMatrix(value: Float) {

        // Value 1 leaves the identity; value 0 makes every output row (0.3086, 0.6094, 0.0820), a
        // grayscale mix.
        val v_oneMinusSat = 1 - value

        val v_mat1 = v_oneMinusSat * LUMINANCER

        m_matrix[0][0] = v_mat1 + value
        m_matrix[1][0] = v_mat1
        m_matrix[2][0] = v_mat1

        val v_mat2 = v_oneMinusSat * LUMINANCEG

        m_matrix[0][1] = v_mat2
        m_matrix[1][1] = v_mat2 + value
        m_matrix[2][1] = v_mat2

        val v_mat3 = v_oneMinusSat * LUMINANCEB

        m_matrix[0][2] = v_mat3
        m_matrix[1][2] = v_mat3
        m_matrix[2][2] = v_mat3 + value

    }//end SetSaturationMatrix()

    /**
     * Set hue matrix
     * @param angle hue rotation angle, in radians
     */
    fun SetHueMatrix(angle: Float) {

        // Clears offsets and any earlier saturation or contrast, then fills only the 3x3 color
        // block.
        LoadIdentity()

        val v_matOne = DynamicMatrix(3, 3)
        val v_matTwo = DynamicMatrix(3, 3)
        val v_matThree = DynamicMatrix(3, 3)

        val v_cos = cos(angle)
        val v_sin = sin(angle)

        v_matOne.SetValue(0, 0, 0.213f)
        v_matOne.SetValue(1, 0, 0.213f)
        v_matOne.SetValue(2, 0, 0.213f)

        v_matOne.SetValue(0, 1, 0.715f)
        v_matOne.SetValue(1, 1, 0.715f)
        v_matOne.SetValue(2, 1, 0.715f)

        v_matOne.SetValue(0, 2, 0.072f)
        v_matOne.SetValue(1, 2, 0.072f)
        v_matOne.SetValue(2, 2, 0.072f)

        v_matTwo.SetValue(0, 0, 1 - 0.213f)
        v_matTwo.SetValue(1, 0, -0.213f)
        v_matTwo.SetValue(2, 0, -0.213f)

        v_matTwo.SetValue(0, 1, -0.715f)
        v_matTwo.SetValue(1, 1, 1 - 0.715f)
        v_matTwo.SetValue(2, 1, -0.715f)

        v_matTwo.SetValue(0, 2, -0.072f)
        v_matTwo.SetValue(1, 2, -0.072f)
        v_matTwo.SetValue(2, 2, 1 - 0.072f)

        v_matTwo.MultiplyNumber(v_cos)

        v_matThree.SetValue(0, 0, -0.213f)
        v_matThree.SetValue(1, 0, 0.143f)
        v_matThree.SetValue(2, 0, 0.213f - 1)

        v_matThree.SetValue(0, 1, -0.715f)
        v_matThree.SetValue(1, 1, 0.140f)
        v_matThree.SetValue(2, 1, 0.715f)

        v_matThree.SetValue(0, 2, 1 - 0.072f)
        v_matThree.SetValue(1, 2, -0.283f)
        v_matThree.SetValue(2, 2, 0.072f)

        v_matThree.MultiplyNumber(v_sin)

        // The result is matOne + cos*matTwo + sin*matThree. At angle 0 each row sums to a unit
        // row, e.g. 0.213 + 0.787 = 1 on the diagonal.
        v_matOne.Add(v_matTwo)
        v_matOne.Add(v_matThree)

        for (i in 0..2)
            for (j in 0..2)
                m_matrix[i][j] = v_matOne.GetValue(i, j)

    }//end SetHueMatrix()



    fun flatArray() : FloatArray {
        var array = FloatArray(20)
        var i = 0
        // Rows 0..3 of five values each, row-major, give the 4x5 layout that
        // android.graphics.ColorMatrix accepts; the fifth row is dropped.
        for (y in 0..3)
            for (x in 0..4)
                array[i++] = m_matrix[y][x]
        return array
    }

}//end class ColorMatrix
