/*
 * Binds the drone explosion model base and interface. Its addExplosionEffect receives a position
 * and radius and performs no work.
 */
package alternativa.tanks.models.drone

import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.drone.demoman.DroneExplosionModelBase
import projects.tanks.multiplatform.battlefield.models.drone.demoman.IDroneExplosionModelBase

class DroneExplosionModel : DroneExplosionModelBase(), IDroneExplosionModelBase {
    override fun addExplosionEffect(position: Vector3, radius: Float) {
    }
}
