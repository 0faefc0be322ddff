/*
 * Message carrying an unlock mask and optional supply type for inventory.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.inventory.SupplyType

class UnlockInventoryMessage(val mask: Int, val supplyType: SupplyType? = null) : EntityMessage
