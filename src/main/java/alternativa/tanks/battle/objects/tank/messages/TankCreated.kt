/*
 * Announces that the given tank entity has been created.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class TankCreated(val tank: BattleEntity) : EntityMessage
