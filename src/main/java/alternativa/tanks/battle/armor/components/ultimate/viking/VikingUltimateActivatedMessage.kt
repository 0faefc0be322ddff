/*
 * Entity message that carries a list of battle entities for the viking ultimate.
 */
package alternativa.tanks.battle.armor.components.ultimate.viking

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class VikingUltimateActivatedMessage(val tanks: List<BattleEntity>) : EntityMessage
