/*
 * Entity message that carries a list of battle entities for the titan ultimate.
 */
package alternativa.tanks.battle.armor.components.ultimate.titan

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class TitanUltimateActivatedMessage(val tanks: List<BattleEntity>) : EntityMessage
