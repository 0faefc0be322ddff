/*
 * Entity message carrying a supply type and the cooldown duration, in milliseconds, to reset it
 * to.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.inventory.SupplyType

data class ResetCooldownMessage(val supplyType: SupplyType, val durationMs: Int) : EntityMessage
