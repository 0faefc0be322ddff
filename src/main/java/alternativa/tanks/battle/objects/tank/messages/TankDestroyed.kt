/*
 * Announces that the given tank entity has been destroyed.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class TankDestroyed(val tank: BattleEntity) : EntityMessage
