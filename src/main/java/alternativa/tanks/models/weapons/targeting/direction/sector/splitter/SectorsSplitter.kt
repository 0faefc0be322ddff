package alternativa.tanks.models.weapons.targeting.direction.sector.splitter

import alternativa.math.Matrix3
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapons.targeting.direction.TargetingDirection
import alternativa.tanks.models.weapons.targeting.direction.sector.TargetingSector
import alternativa.tanks.models.weapons.targeting.priority.TargetingDirectionPriorityCalculator

/**
 * Cuts the overlapping elevation sectors of the tanks in range into disjoint pieces and proposes
 * one direction through the middle of each piece that some tank covers. Its maxPriority is the
 * sum of the priorities of the covering tanks at their nearest distance, which no ray along it can
 * exceed.
 */
class SectorsSplitter(private val priorityCalculator: TargetingDirectionPriorityCalculator) {

    private val rotation = Matrix3()

    fun splitSectorsOnDirections(gunParams: GlobalGunParams, sectors: List<TargetingSector>): List<TargetingDirection> {
        val directions = ArrayList<TargetingDirection>()
        if (sectors.isEmpty()) return directions
        val bounds = sectors.flatMap { listOf(it.startAngle, it.endAngle) }.distinct().sorted()
        for (i in 0 until bounds.size - 1) {
            val angle = (bounds[i] + bounds[i + 1]) / 2
            var maxPriority = 0f
            for (sector in sectors) {
                if (sector.startAngle <= angle && angle <= sector.endAngle) {
                    maxPriority += priorityCalculator.getTargetPriority(sector.target, sector.distance, angle)
                }
            }
            if (maxPriority > 0) {
                rotation.init(gunParams.elevationAxis, angle)
                directions.add(TargetingDirection(gunParams.direction.clone().transform(rotation), angle, maxPriority))
            }
        }
        // A tank seen along a single angle (a zero-width sector) is still aimed at.
        for (sector in sectors) {
            if (sector.startAngle == sector.endAngle) {
                val priority = priorityCalculator.getTargetPriority(sector.target, sector.distance, sector.startAngle)
                if (priority > 0) {
                    rotation.init(gunParams.elevationAxis, sector.startAngle)
                    directions.add(TargetingDirection(gunParams.direction.clone().transform(rotation), sector.startAngle, priority))
                }
            }
        }
        return directions
    }
}
