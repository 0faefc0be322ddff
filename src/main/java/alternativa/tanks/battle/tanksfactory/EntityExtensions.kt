/*
 * Lets an UpgradeParamsEntity be indexed by ItemProperty by forwarding the property's name and an
 * upgrade level, which defaults to 0.
 */
package alternativa.tanks.battle.tanksfactory

import platform.client.gametypes.entities.UpgradeParamsEntity
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

operator fun UpgradeParamsEntity.get(
    property: ItemProperty,
    upgradeLevel: Float = 0f
) = get(property.name, upgradeLevel)
