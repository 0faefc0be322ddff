/*
 * Reports that the effect of the given supply type ended.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.inventory.SupplyType

class EffectStoppedMessage(var supplyType: SupplyType) : EntityMessage
