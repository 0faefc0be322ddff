/*
 * Hull device model whose addExplosionEffect override ignores its position and radius and does
 * nothing.
 */
package alternativa.tanks.models.tank.hullcommon

import alternativa.math.Vector3

import projects.tanks.multiplatform.battlefield.models.device.hull.DemomanModelBase

class DemomanModel : DemomanModelBase() {
    override fun addExplosionEffect(position: Vector3, radius: Float) {
    }
}
