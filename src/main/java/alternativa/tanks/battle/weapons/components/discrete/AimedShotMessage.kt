/*
 * Carries an aimed shot's direction together with the battle entities it targets.
 */
package alternativa.tanks.battle.weapons.components.discrete

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class AimedShotMessage(
        val direction: Vector3,
        val targets: List<BattleEntity>
) : EntityMessage {
}
