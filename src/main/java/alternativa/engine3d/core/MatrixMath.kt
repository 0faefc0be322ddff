package alternativa.engine3d.core

/**
 * result = lhs × rhs for 4x4 column-major matrices (the GL layout). result may be lhs or rhs.
 */
fun multiplyMM4(lhs: FloatArray, rhs: FloatArray, result: FloatArray) {
    val r = product.get()
    for (column in 0 until 4) {
        val c = column * 4
        val b0 = rhs[c]
        val b1 = rhs[c + 1]
        val b2 = rhs[c + 2]
        val b3 = rhs[c + 3]
        for (row in 0 until 4) {
            r[c + row] = lhs[row] * b0 + lhs[4 + row] * b1 + lhs[8 + row] * b2 + lhs[12 + row] * b3
        }
    }
    System.arraycopy(r, 0, result, 0, 16)
}

private val product = ThreadLocal.withInitial { FloatArray(16) }
