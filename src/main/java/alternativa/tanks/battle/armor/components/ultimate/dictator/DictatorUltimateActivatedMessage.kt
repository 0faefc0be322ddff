/*
 * Event payload listing the battle entities that receive a secondary stream effect.
 */
package alternativa.tanks.battle.armor.components.ultimate.dictator

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class DictatorUltimateActivatedMessage(val tanks: List<BattleEntity>) : EntityMessage
