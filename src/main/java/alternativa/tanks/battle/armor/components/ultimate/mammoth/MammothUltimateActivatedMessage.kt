/*
 * Lists the tank entities that each receive an explosion effect.
 */
package alternativa.tanks.battle.armor.components.ultimate.mammoth

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class MammothUltimateActivatedMessage(val tanks: List<BattleEntity>) : EntityMessage
