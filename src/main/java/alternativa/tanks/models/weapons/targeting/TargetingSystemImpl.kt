/*
 * Picks the firing direction by collecting candidate directions from the direction calculator,
 * adding the plain barrel direction, and testing them in descending order of their maximum
 * possible priority. Each candidate is ray-cast by the processor and scored by the priority
 * calculator, and the best score so far is written into the result. Sorting lets the loop stop as
 * soon as no remaining candidate could beat that score.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.physics.collision.types.RayHit
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapons.targeting.direction.TargetingDirection
import alternativa.tanks.models.weapons.targeting.direction.TargetingDirectionCalculator
import alternativa.tanks.models.weapons.targeting.priority.TargetingDirectionPriorityCalculator
import alternativa.tanks.models.weapons.targeting.processor.TargetingDirectionProcessor

class TargetingSystemImpl(
        private val directionCalculator: TargetingDirectionCalculator,
        private val directionProcessor: TargetingDirectionProcessor,
        private val priorityCalculator: TargetingDirectionPriorityCalculator
) : TargetingSystem {

    override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
        val directions = directionCalculator.getDirections(gunParams).toMutableList()

        // Always process original direction along barrel
        val barrelDirection = TargetingDirection(gunParams.direction, 0f, 0f)
        directions.add(barrelDirection)
        // Highest possible priority first
        directions.sortWith(Comparator { a, b -> b.maxPriority.compareTo(a.maxPriority) })

        // Starts below every finite score, so the first candidate with a finite priority always
        // writes the result.
        var maxTargetPriority = Float.NEGATIVE_INFINITY
        for (i in 0 until directions.size) {
            val direction = directions[i]

            // The list is sorted by maxPriority, highest first, so once one ceiling is below the
            // best score every later one is too; equal ceilings are still processed so they can
            // reach the tie check.
            if (direction.maxPriority < maxTargetPriority) {
                break
            }

            val rayHits: List<RayHit> = directionProcessor.process(gunParams, direction.direction)
            var directionPriority = priorityCalculator.getPriorityForRayHits(direction.angle, rayHits)

            // Consider bonus priority
            if (directionPriority > 0) {
                // The bonus only lifts directions that already scored positively; e.g. a miss
                // scoring 0 with bonus 2 stays at 0 and cannot outrank a real hit.
                directionPriority += direction.bonusPriority
            }

            // We choose direction which has maximum priority.
            // If priorities are equal (e.g. we didn't hit anything) use barrel direction
            if (directionPriority > maxTargetPriority ||
                    directionPriority == maxTargetPriority && direction.angle == 0f) {
                result.setData(direction.direction, rayHits)
                maxTargetPriority = directionPriority
            }
        }
    }
}
