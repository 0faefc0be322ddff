/*
 * The explosion model base forwards decoded server calls to this callback.
 */
package projects.tanks.multiplatform.battlefield.models.drone.demoman

import alternativa.math.Vector3

interface IDroneExplosionModelBase {

    fun addExplosionEffect(position: Vector3, radius: Float)

}
