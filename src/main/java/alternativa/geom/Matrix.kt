package alternativa.geom

/**
 * A 2D affine transform (x' = a·x + c·y + tx, y' = b·x + d·y + ty), as texture mappings use it.
 */
class Matrix(
    var a: Float = 1f,
    var b: Float = 0f,
    var c: Float = 0f,
    var d: Float = 1f,
    var tx: Float = 0f,
    var ty: Float = 0f
)
