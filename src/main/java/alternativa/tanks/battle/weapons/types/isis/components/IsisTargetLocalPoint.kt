/*
 * Smooths the point on the current target, kept in the target's local space, so the beam's
 * localPoint glides toward each newly reported hit point instead of jumping. A NewTargetMessage
 * snaps both points and starts ticking. An UpdateTargetMessage only moves the goal, and idle, stop
 * and removal messages stop ticking. Assigning active registers or unregisters this tick function
 * with the world, and tick runs after tank physics.
 */
package alternativa.tanks.battle.weapons.types.isis.components

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.types.isis.messages.IdleFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.NewTargetMessage
import alternativa.tanks.battle.weapons.types.isis.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.UpdateTargetMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier

class IsisTargetLocalPoint : EntityComponent(), TickFunction {
    val localPoint = Vector3()
    private val targetLocalPoint = Vector3()
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_TANKS
    private var active by changeNotifier(false) {
        if (it) {
            world.addTickFunction(this)
        } else {
            world.removeTickFunction(this)
        }
    }

    override fun initComponent() {
        entity.on(RemoveFromBattleMessage::class, 0, false, { active = false })
        entity.on(NewTargetMessage::class, 0, false, {
            localPoint.init(it.localHitPoint)
            targetLocalPoint.init(it.localHitPoint)
            active = true
        })
        entity.on(UpdateTargetMessage::class, 0, false, { targetLocalPoint.init(it.localHitPoint) })
        entity.on(IdleFireMessage::class, 0, false, { active = false })
        entity.on(StopFireMessage::class, 0, false, { active = false })
    }

    // Moves localPoint towards targetLocalPoint by at most 0.5 units per millisecond
    override fun tick(time: Int, deltaMillis: Int) {
        if (!active) return
        // Example: a deltaMillis of 16 gives a maxDelta of 8. With 20 units left, k is 0.4 and
        // localPoint moves 8 units along delta. With 5 units left, it snaps onto targetLocalPoint.
        val maxDelta = 0.5f * deltaMillis
        delta.x = targetLocalPoint.x - localPoint.x
        delta.y = targetLocalPoint.y - localPoint.y
        delta.z = targetLocalPoint.z - localPoint.z
        val deltaLength = delta.length()
        if (deltaLength > 0f) {
            if (deltaLength <= maxDelta) {
                localPoint.init(targetLocalPoint)
            } else {
                val k = maxDelta / deltaLength
                localPoint.x += k * delta.x
                localPoint.y += k * delta.y
                localPoint.z += k * delta.z
            }
        }
    }

    companion object {
        /**
         * Scratch vector shared by all instances; tick overwrites it fully before reading it.
         */
        private val delta = Vector3()
    }
}
