/*
 * Entity message pairing a supply type with a cooldown duration in milliseconds.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.inventory.SupplyType

data class ActivateDependentCooldownMessage(
        val supplyType: SupplyType,
        val durationMs: Int) : EntityMessage
