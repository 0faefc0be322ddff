package alternativa.tanks.physics

import alternativa.engine3d.core.Object3D
import alternativa.math.Matrix3

/**
 * Initializes this matrix from the rotation angles of the given object.
 */
fun Matrix3.setRotationMatrix(object3D: Object3D) {
    val rotationX = object3D.rotationX
    val rotationY = object3D.rotationY
    val rotationZ = object3D.rotationZ

    // Only the object's rotation angles are copied into the matrix.
    init(rotationX, rotationY, rotationZ)
}
