package alternativa.tanks.models.weapon.laser

import alternativa.tanks.models.EntityConfigCollector

/**
 * A weapon object's laser pointer model, adding the laser's components to the tank entity.
 */
interface LaserPointer {
    fun collectLaserPointerConfig(configCollector: EntityConfigCollector, isLocal: Boolean)
}
