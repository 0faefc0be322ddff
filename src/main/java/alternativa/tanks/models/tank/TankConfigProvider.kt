package alternativa.tanks.models.tank

import alternativa.tanks.models.EntityConfigCollector

/**
 * A model of the tank object, or of the space root object, that adds its configs to the tank
 * entity being built.
 */
interface TankConfigProvider {
    fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean)
}
