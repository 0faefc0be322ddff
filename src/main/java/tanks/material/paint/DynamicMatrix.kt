package tanks.material.paint

/**
 * Simple dynamic matrix class
*/

open class DynamicMatrix(width: Int, height: Int) {
    /**
     * Stored as height rows of width floats, indexed [row][col].
     */
    protected var m_matrix  : Array<FloatArray>
    protected var m_width   : Int = 0
    protected var m_height  : Int = 0

    companion object {
        /**
         * APPEND multiplies this × inMatrix; PREPEND, the default, multiplies inMatrix × this.
         */
        val MATRIX_ORDER_PREPEND = 0
        var MATRIX_ORDER_APPEND : Int = 1
            private set

    }

    /**
     * Must stay below the m_width/m_height initializers: Create sets them, and initializers placed
     * after this block would reset them to 0.
     */
    init {
        m_matrix = Create(width,height)
    }


    /**
     * Create buffer and store its dimensions
     * @return rows of the matrix
     */
    private fun Create(width: Int, height: Int): Array<FloatArray> {

        // A zero or negative size throws rather than building an empty matrix.
        if (width <= 0 || height <= 0)
            throw RuntimeException("Wrong dimensions " + width + ", " + height)

        // Dimensions are updated here, so reallocating in Multiply also changes
        // GetWidth/GetHeight.
        m_width = width
        m_height = height

        return Array(size = height) { FloatArray(size = width) }

    }//end Create()


    /**
     * Get X dimension of the matrix
     * @return int
     */
    fun GetWidth(): Int {
        return m_width
    }//end GetWidth()

    /**
     * Get Y dimension of the matrix
     * @return int
     */
    fun GetHeight(): Int {
        return m_height
    }//end GetHeight()

    /**
     * Get a matrix value, or 0 outside the matrix
     * @param row int
     * @param col int
     * @return Float
     */
    fun GetValue(row: Int, col: Int): Float {
        if (row < 0 || row >= m_height || col < 0 || col >= m_width)
            return 0f
        return m_matrix[row][col]
    }

    /**
     * Set a matrix value, ignored outside the matrix
     * @param row int
     * @param col int
     * @param value Float
     */
    fun SetValue(row: Int, col:Int, value: Float) {
        if (row < 0 || row >= m_height || col < 0 || col >= m_width)
            return
        m_matrix[row][col] = value
    }

    fun LoadIdentity() {

        // For non-square matrices, ones fill the main diagonal up to the smaller side.
        for (i in 0..m_height-1)
            for (j in 0..m_width-1)
                if(i == j) m_matrix[i][j] = 1f else m_matrix[i][j] = 0f


    } //end LoadIdentity

    fun LoadZeros() {

        for (i in 0..m_height-1)
            for (j in 0..m_width-1)
                m_matrix[i][j] = 0f


    } //end LoadZeros

    /**
     * Multiply this matrix by another one, replacing this matrix with the result
     * @param inMatrix DynamicMatrix
     * @param order MATRIX_ORDER_APPEND or MATRIX_ORDER_PREPEND
     * @return false if the dimensions don't match
     */
    open fun Multiply(inMatrix: DynamicMatrix, order: Int = MATRIX_ORDER_PREPEND): Boolean {

        val osnova = this
        val inbound = inMatrix

        val inHeight: Int = inMatrix.GetHeight()
        val inWidth: Int = inMatrix.GetWidth()

        // Needs this width == inMatrix height; 2x3 times 3x4 yields 2x4. On false nothing changes.
        if (order == MATRIX_ORDER_APPEND) {
            if (osnova.GetWidth() != inHeight)
                return false

            // Products go to a temporary so cells of this are not overwritten while still being
            // read.
            val temp_matrix = DynamicMatrix(width = inWidth, height = osnova.GetHeight())

            for (i in 0..osnova.GetHeight() - 1) {
                for (j in 0..inWidth - 1) {

                    var sum = 0f
                    var m = 0

                    var z = 0

                    while (z < inHeight
                        && m < osnova.GetWidth()
                    ) {
                        sum += inbound.GetValue(z, j) * m_matrix[i][m]
                        ++z
                        ++m
                    }
                    temp_matrix.SetValue(i, j, sum)
                }
            }


            // reallocate
            m_matrix = this.Create(width = inWidth, height = osnova.GetHeight())

            // transfer
            for (i in 0..osnova.GetHeight() - 1)
                // Create has already set the new dimensions, so these bounds match the result.
                for (j in 0..osnova.GetWidth() - 1)
                    m_matrix[i][j] = temp_matrix.GetValue(i, j)

            return true

        } else {

            // Needs this height == inMatrix width; the result is inMatrix height by this width.
            if (osnova.GetHeight() != inWidth)
                return false

            val temp_matrix = DynamicMatrix(width = osnova.GetWidth(), height = inHeight)

            for (i in 0..inHeight - 1) {
                for (j in 0..osnova.GetWidth() - 1) {

                    var sum = 0f
                    var m = 0

                    var z = 0

                    while (z < osnova.GetHeight()
                        && m < inWidth
                    ) {
                        sum += m_matrix[z][j] * inbound.GetValue(i, m)
                        ++z
                        ++m
                    }
                    temp_matrix.SetValue(i, j, sum)
                }
            }


            // realocate
            m_matrix = this.Create(width = osnova.GetWidth(), height = inHeight)

            // transfer
            for (i in 0..osnova.GetHeight() - 1)
                // Bounds are the new dimensions set by Create.
                for (j in 0..osnova.GetWidth() - 1)
                    osnova.m_matrix[i][j] = temp_matrix.GetValue(i, j)

            return true
        }
    }//end Multiply()


    /**
     * Multiple with a numeric value {skaliare}
     * @param value Number
     * @return Boolean
     */
    fun MultiplyNumber(value: Float): Boolean {

        // Always returns true; there is no failure case.
        for (i in 0..m_height-1)
            for (j in 0..m_width-1)
                m_matrix[i][j] = m_matrix[i][j] * value

        return true
    } //end MultiplyNumber


    /**
     * Add a specific matrix to this instance
     * @param inMatrix DynamicMatrix
     * @return Boolean
     */
    fun Add(inMatrix: DynamicMatrix): Boolean {

        val inHeight: Int = inMatrix.GetHeight()
        val inWidth: Int = inMatrix.GetWidth()
        // Mismatched sizes return false and leave this matrix unchanged.
        if (m_width != inWidth || m_height != inHeight)
            return false

        for (i in 0..m_height-1)
            for (j in 0..m_width-1)
                m_matrix[i][j] = m_matrix[i][j] + inMatrix.GetValue(i, j)

        return true
    }//end Add()



}//end class DynamicMatrix
