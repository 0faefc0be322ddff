/*
 * A reusable message: invoke sets the direction and the hit positions and returns the same
 * instance, so one object can be refilled and sent again; reading either field before the first
 * invoke throws.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.weapons.stream.TargetHitPosition

class TargetsUpdatedMessage : EntityMessage {

    lateinit var direction: Vector3
        private set
    lateinit var targets: List<TargetHitPosition>
        private set

    operator fun invoke(direction: Vector3, targets: List<TargetHitPosition>): TargetsUpdatedMessage {
        this.direction = direction
        this.targets = targets
        return this
    }
}
