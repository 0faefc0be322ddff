/*
 * Describes a ray by a mutable origin point and a direction vector.
 */
package alternativa.physics.collision.types

import alternativa.math.Vector3

open class Ray {
    var origin = Vector3()
    var dir = Vector3()
}
