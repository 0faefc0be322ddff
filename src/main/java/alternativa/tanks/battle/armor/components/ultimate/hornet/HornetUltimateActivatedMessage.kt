/*
 * Message carrying the tank entities whose hulls receive radar rings.
 */
package alternativa.tanks.battle.armor.components.ultimate.hornet

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class HornetUltimateActivatedMessage(val tanks: List<BattleEntity>) : EntityMessage
