/*
 * Entity message with a supply type and a cooldown length in milliseconds; InventoryComponent
 * starts that item's HUD cooldown unless the type is the gold box.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.inventory.SupplyType

data class CooldownActivatedMessage(
        val supplyType: SupplyType,
        val durationMs: Int
) : EntityMessage
