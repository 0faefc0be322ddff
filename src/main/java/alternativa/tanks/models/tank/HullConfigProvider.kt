package alternativa.tanks.models.tank

import alternativa.client.type.IGameObject
import alternativa.tanks.models.EntityConfigCollector

/**
 * A model of the hull object that adds its configs to the tank entity being built for user.
 */
interface HullConfigProvider {
    fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean)
}
