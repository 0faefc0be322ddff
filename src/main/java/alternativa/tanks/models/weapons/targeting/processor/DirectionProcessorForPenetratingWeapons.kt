/*
 * Finds every body one shot passes through along a direction: it keeps casting the same ray,
 * adding each non-static body it hits to the filter so that the next cast can go past it, and
 * stops at the first static hit or when nothing is hit. The constructor passes no muzzle flag, so
 * the ray always starts at the barrel origin.
 */
package alternativa.tanks.models.weapons.targeting.processor

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.MultibodyCollisionFilter
import alternativa.tanks.battle.isStaticHit
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.physics.TanksCollisionDetector

class DirectionProcessorForPenetratingWeapons(private val weaponOwner: BattleEntity, maxDistance: Float,
                                              collisionDetector: TanksCollisionDetector) : AbstractDirectionProcessor(maxDistance, collisionDetector) {
    private val rayHitResult = RayHit()
    override val filter = MultibodyCollisionFilter()

    override fun process(gunParams: GlobalGunParams,
                         direction: Vector3): List<RayHit> {
        filter.addBody((weaponOwner.getComponent<TankBodyComponent>().body))
        val hitResults = ArrayList<RayHit>()
        while (raycast(gunParams, direction, rayHitResult)) {
            // Cloned because rayHitResult is reused for every cast; storing it directly would
            // leave every list entry pointing to one object holding only the last hit.
            hitResults.add(rayHitResult.clone())
            if (rayHitResult.isStaticHit) {
                break
            }
            filter.addBody((rayHitResult.shape.body))
        }
        //podchistim
        rayHitResult.clear()
        // Resetting the filter keeps the owner and the bodies hit in this shot from being skipped
        // on the next call.
        filter.clear()
        return hitResults
    }

}
