/*
 * Chooses a vertical aim for a shotgun blast and collects the tanks its pellets hit. findTargets
 * sweeps a fan of rays around the elevation axis and scores each one through processDirection with
 * PriorityCalculator. findBestDirection then picks the ray whose window of neighbouring rays has
 * the highest summed score. collectTargets traces every pellet direction around that aim, this
 * time with PelletTargetDetector. Both passes share processDirection, which follows ricochets and
 * reports through HitProcessor callbacks. The scratch vectors, ray hit and matrix live in the
 * companion object and are shared by all instances, so calls must not overlap.
 */
package alternativa.tanks.battle.weapons.types.shotgun

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.physics.TanksCollisionDetector
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC
import kotlin.math.max

class ShotgunTargetingSystem(
    private val maxDistance: Float,
    private val pelletDirectionGenerator: PelletDirectionCalculator,
    private val autoAiming: VerticalAutoAiming,
    private val targetEvaluator: CommonTargetEvaluator,
    private val collisionDetector: TanksCollisionDetector,
    private val shooterBody: Body,
    params: ShotGunAimingCC
) {

    /**
     * processDirection resets and raises this filter's ricochetCount, so the filter can tell
     * whether the shooter may be hit yet.
     */
    private val rayCollisionFilter = RayCollisionFilter()
    private val priorityCalculator = PriorityCalculator()
    private val pelletTargetDetector = PelletTargetDetector()

    /**
     * One slot per ray of the fan: numRaysDown below the barrel, numRaysUp above it, plus the
     * barrel direction itself, so 2 down and 3 up give 6 slots.
     */
    private val directions = Array(autoAiming.numRaysUp + autoAiming.numRaysDown + 1) { TargetingDirection() }
    private val bestDirectionIndices = Array(directions.size) { 0 }

    /**
     * With elevationAngleDown 0.2, elevationAngleUp 0.3, 2 rays down and 3 up, the step is 0.5 / 5
     * = 0.1.
     */
    private val elevationAngleStep = (autoAiming.elevationAngleDown + autoAiming.elevationAngleUp) /
            (autoAiming.numRaysDown + autoAiming.numRaysUp)
    /**
     * The cone angle measured in fan steps and truncated: a cone of 0.25 with step 0.1 gives 2, so
     * findBestDirection sums over a window of 3 rays.
     */
    private val sectorsCount = (params.coneVerticalAngle / elevationAngleStep).toInt()

    fun findTargets(gunParams: GlobalGunParams, shotDirection: Vector3, maxRicochetCount: Int, targets: MutableList<BattleEntity>) {
        // This seeds the result with the barrel direction, which stays in place when no ray scores
        // above zero.
        shotDirection.init(gunParams.direction)
        // The first rotation turns the barrel direction down to the lowest ray of the fan.
        matrix.init(gunParams.elevationAxis, -autoAiming.elevationAngleDown)
        currShotDirection.transformBy(matrix, gunParams.direction)
        // The matrix is then reused as a single-step rotation that moves the ray up one slot per
        // iteration.
        matrix.init(gunParams.elevationAxis, elevationAngleStep)

        for (i in directions.indices) {
            // This matches the rotation applied so far: with step 0.1 and down 0.2, slots 0 to 5
            // lie at -0.2 to 0.3.
            val elevationAngle = elevationAngleStep * i - autoAiming.elevationAngleDown
            priorityCalculator.init(elevationAngle)
            processDirection(gunParams.barrelOrigin, currShotDirection, maxRicochetCount, priorityCalculator)
            directions[i].init(currShotDirection, priorityCalculator.priority)
            currShotDirection.transform(matrix)
        }
        findBestDirection(shotDirection)
        collectTargets(shotDirection, gunParams, maxRicochetCount, targets)
    }

    /**
     * Follows one ray through up to maxRicochetCount reflections and calls exactly one of noHit or
     * targetHit on hitProcessor.
     */
    private fun processDirection(origin: Vector3, direction: Vector3, maxRicochetCount: Int, hitProcessor: HitProcessor) {
        rayCollisionFilter.ricochetCount = 0
        currOrigin.init(origin)
        currDirection.init(direction)
        var remainingDistance = maxDistance
        // Each segment uses up part of maxDistance. If maxDistance is 0, the loop never runs and
        // the ray counts as a miss.
        while (remainingDistance > 0) {
            if (!collisionDetector.raycast(currOrigin, currDirection, remainingDistance, 8, rayHit, rayCollisionFilter)) {
                hitProcessor.noHit()
                return
            }
            remainingDistance -= rayHit.t
            val body = rayHit.shape.body
            rayHit.clear()
            if (body.tank != null) {
                // The distance covered along the whole bounced path: with maxDistance 100, a wall
                // hit at 30 and a tank hit 20 later leave 50 remaining, so 50 is reported.
                hitProcessor.targetHit(body, maxDistance - remainingDistance)
                return
            }
            // With a limit of 1, the first wall hit reflects the ray and the second one ends it.
            // With 0, any wall ends the ray.
            if (rayCollisionFilter.ricochetCount >= maxRicochetCount) {
                hitProcessor.noHit()
                return
            }
            rayCollisionFilter.ricochetCount++
            currDirection.reflect(rayHit.normal)
            // Move the new origin slightly off the surface so the ricochet ray does not hit it again
            currOrigin.init(rayHit.position).addScaled(0.5f, rayHit.normal)
        }
        hitProcessor.noHit()
    }

    private fun findBestDirection(result: Vector3) {
        var maxPriority = 0.0
        var bestDirectionsCount = 0
        for (firstSectorIndex in directions.indices) {
            // The window runs from i - half to i + half. An even sectorsCount loses one step here,
            // so 2 and 3 both give 3 rays.
            val halfSectorsCount = sectorsCount / 2
            val sectorPriority =
                    totalPriority(firstSectorIndex - halfSectorsCount, firstSectorIndex + halfSectorsCount)
            // The strict comparison against a start value of 0 means windows that score 0 are
            // never chosen.
            if (maxPriority < sectorPriority) {
                maxPriority = sectorPriority
                bestDirectionsCount = 1
                bestDirectionIndices[0] = firstSectorIndex
            } else {
                if (sectorPriority > 0 && sectorPriority == maxPriority) {
                    bestDirectionIndices[bestDirectionsCount++] = firstSectorIndex
                }
            }
        }
        // Among equally good directions pick the middle one
        if (bestDirectionsCount > 0) {
            // With tied indices 2, 3 and 4, (3 - 1) / 2 = 1 selects 3. With 2 and 3, the lower
            // index 2 is selected.
            result.init(directions[bestDirectionIndices[(bestDirectionsCount - 1) / 2]].direction)
        }
    }

    /**
     * Indices outside the fan are skipped, so windows at either end sum fewer rays.
     */
    private fun totalPriority(firstSectorIndex: Int, lastSectorIndex: Int): Double {
        var sum = 0.0
        for (i in firstSectorIndex..lastSectorIndex) {
            if (i >= 0 && i < directions.size) {
                sum += directions[i].priority
            }
        }
        return sum
    }

    /**
     * Each pellet that hits a tank adds one entry, so a tank struck by several pellets appears
     * several times.
     */
    private fun collectTargets(direction: Vector3, gunParams: GlobalGunParams, maxRicochetCount: Int, targets: MutableList<BattleEntity>) {
        val directions = pelletDirectionGenerator.getDirections(gunParams.elevationAxis, direction)
        for (i in directions.indices) {
            val pelletDirection = directions[i]
            val pelletTarget = getPelletTarget(gunParams.barrelOrigin, pelletDirection, maxRicochetCount)
            if (pelletTarget != null) {
                targets.add(pelletTarget)
            }
        }
    }

    private fun getPelletTarget(origin: Vector3, direction: Vector3, maxRicochetCount: Int): BattleEntity? {
        processDirection(origin, direction, maxRicochetCount, pelletTargetDetector)
        val target = pelletTargetDetector.target
        // The detector's result is read and then cleared before the next pellet is traced.
        pelletTargetDetector.target = null
        return target
    }

    private inner class PriorityCalculator : HitProcessor {
        /**
         * The larger of the two fan limits is passed to the evaluator as the angle bound.
         */
        private val maxAngle = max(autoAiming.elevationAngleUp, autoAiming.elevationAngleDown)
        var angle = 0.0f
        var priority = 0.0f

        fun init(angle: Float) {
            this.angle = angle
            priority = 0.0f
        }

        override fun noHit() {
            priority = 0.0f
        }

        override fun targetHit(body: Body, distance: Float) {
            // The shooter becomes hittable only after a ricochet, and such a hit scores 0.
            priority = if (body == shooterBody) {
                0.0f
            } else {
                targetEvaluator.getTargetPriority(body.tank as BattleEntity, distance, angle, maxDistance, maxAngle)
            }
        }
    }

    private inner class PelletTargetDetector : HitProcessor {
        var target: BattleEntity? = null
        override fun noHit() {
            target = null
        }
        override fun targetHit(body: Body, distance: Float) {
            target = body.tank as BattleEntity
        }
    }

    /**
     * processDirection reports its outcome for each ray through these callbacks, once per call.
     */
    interface HitProcessor {
        fun noHit()
        fun targetHit(body: Body, distance: Float)
    }

    private inner class RayCollisionFilter : IRayCollisionFilter {
        var ricochetCount = 0

        override fun considerBody(body: Body): Boolean {
            // The shooter's own body is ignored on the first segment and can be hit after any
            // ricochet.
            return body != shooterBody || ricochetCount > 0
        }
    }

    /**
     * Keeps its own vector, filled by init, because currShotDirection keeps rotating after each
     * slot is recorded.
     */
    private class TargetingDirection {
        val direction = Vector3()
        var priority = 0.0f

        fun init(direction: Vector3, priority: Float) {
            this.direction.init(direction)
            this.priority = priority
        }
    }

    /**
     * These scratch objects belong to the class rather than to an instance, so every targeting
     * system writes to the same objects.
     */
    companion object {
        private val rayHit = RayHit()
        private val currOrigin = Vector3()
        private val currDirection = Vector3()
        private val currShotDirection = Vector3()
        private val matrix = Matrix3()
    }

}
