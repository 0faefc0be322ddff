/*
 * Holds the point on the hull where the turret is mounted.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityComponent

/**
 * Содержит информацию о корпусе танка.
 */
class HullComponent : EntityComponent() {

    /**
     * This is a val, so init fills the same Vector3 through its own init instead of replacing the
     * object.
     */
    val turretMountPoint = Vector3()

    fun init(turretMountPoint: Vector3) {
        this.turretMountPoint.init(turretMountPoint)
    }
}
