/*
 * Gun geometry vectors that callers fill in; barrelLength is recomputed from barrel origin and
 * muzzle on every read.
 */
package alternativa.tanks.models.weapon

import alternativa.math.Vector3

class GlobalGunParams {

    val muzzlePosition: Vector3 = Vector3()
    val barrelOrigin: Vector3 = Vector3()
    val elevationAxis: Vector3 = Vector3()
    val direction: Vector3 = Vector3()
    val barrelLength: Float
        get() = barrelOrigin.distance(muzzlePosition)
}
