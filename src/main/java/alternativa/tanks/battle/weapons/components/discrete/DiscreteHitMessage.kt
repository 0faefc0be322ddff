/*
 * Carries a discrete shot's direction together with its hit list, as an entity message between
 * battle components.
 */
package alternativa.tanks.battle.weapons.components.discrete

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit

class DiscreteHitMessage(
        val direction: Vector3,
        targets: List<TargetHit>
) : EntityMessage {
    val targets: List<TargetHit> = targets
}
