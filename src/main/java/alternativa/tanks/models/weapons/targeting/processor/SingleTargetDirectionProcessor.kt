/*
 * Casts one ray along a direction and returns a list with at most one hit, with the owner's tank
 * body excluded through the filter. The list and the RayHit are fields that are cleared and
 * refilled on every call, so the returned list changes on the next call to process and callers
 * must copy it to keep it.
 */
package alternativa.tanks.models.weapons.targeting.processor

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.RayCollisionFilter
import alternativa.tanks.physics.TanksCollisionDetector

class SingleTargetDirectionProcessor(private var weaponOwner: BattleEntity,
                                     maxDistance: Float,
                                     collisionDetector: TanksCollisionDetector,
                                     shotFromMuzzle: Boolean = false,
                                     raycastDebugger: RaycastDebugger? = null) : AbstractDirectionProcessor(maxDistance, collisionDetector, shotFromMuzzle,
        raycastDebugger) {
    override val filter = RayCollisionFilter()
    private val rayHit = RayHit()
    private val rayHits = ArrayList<RayHit>()

    override fun process(gunParams: GlobalGunParams,
                         direction: Vector3): List<RayHit> {
        val tankBodyComponent = weaponOwner.getComponent<TankBodyComponent>()
        val tankBody = tankBodyComponent.tankBody
        // The owner is set on each call, so the ray never stops on the shooting tank itself.
        filter.excludedBody = tankBody.body
        rayHit.clear()
        rayHits.clear()
        if (raycast(gunParams, direction, rayHit)) {
            // A copy is stored because rayHit is cleared at the start of the next call; the list
            // would otherwise show that cleared state.
            val clonedRayHit = rayHit.clone()
            rayHits.add(clonedRayHit)
        }
        return rayHits
    }
}
