/*
 * Scene object with integer color and intensity; EMPTY has both zero.
 */
package alternativa.engine3d.core

open class Light3D(
    var color: Int = 0,
    var intensity: Float = 1f
) : Object3D() {
    companion object {
        val EMPTY = Light3D(0, 0f)
    }
}
