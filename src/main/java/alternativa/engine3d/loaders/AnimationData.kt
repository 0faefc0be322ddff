/*
 * Mutable holder for one loaded object's animation state; the object and the transform vectors
 * stay null until they are assigned.
 */
package alternativa.engine3d.loaders

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3

open class AnimationData {
    var isInstance: Boolean = false
    var objectName: String? = null
    var object3D: Object3D? = null
    var parentIndex: Int = 0
    var scale: Vector3? = null
    var rotation: Vector3? = null
    var position: Vector3? = null
    var pivot: Vector3? = null
}
