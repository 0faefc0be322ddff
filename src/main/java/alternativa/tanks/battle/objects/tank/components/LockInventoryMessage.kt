package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.inventory.SupplyType

/**
 * Сообщение для блокировки или разблокировки инвентаря в зависимости mask
 */
class LockInventoryMessage(val mask: Int, val supplyType: SupplyType? = null) : EntityMessage
