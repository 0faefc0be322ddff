/*
 * Reports a started supply effect with its remaining milliseconds, level and flags. It has no
 * shared cached instance, so each message is built fresh.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.inventory.SupplyType

class EffectActivatedMessage(
    var supplyType: SupplyType,
    var leftTimeInMs: Int,
    var inventory: Boolean = false,
    val activeAfterDeath: Boolean = false,
    var effectLevel: Int = 0
) : EntityMessage
