package alternativa.proplib.objects

import alternativa.engine3d.core.Object3D

/**
 * A named object of a prop library, holding the engine object it stands for.
 */
abstract class PropObject<T : Object3D>(val name: String) {
    abstract val object3d: T
}
