/*
 * Entity message carrying the tank entities toward which the hunter ultimate effects are drawn.
 */
package alternativa.tanks.battle.armor.components.ultimate.hunter

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class HunterUltimateActivatedMessage(val tanks: List<BattleEntity>) : EntityMessage
