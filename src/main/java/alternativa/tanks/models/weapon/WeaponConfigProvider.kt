package alternativa.tanks.models.weapon

import alternativa.client.type.IGameObject
import alternativa.tanks.models.EntityConfigCollector

/**
 * A weapon model that adds its configs to the tank entity being built; the tank model calls every
 * one of its turret's models through this event.
 */
interface WeaponConfigProvider {
    fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean)
}
