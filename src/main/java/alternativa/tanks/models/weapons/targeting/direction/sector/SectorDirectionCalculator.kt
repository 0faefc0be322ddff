/*
 * Produces candidate aiming directions in two steps. For each nearby tank, the sectors calculator
 * first finds the range of angles in which it can be hit. A splitter then turns those sectors into
 * prioritized TargetingDirection objects. Both helpers are built once from the constructor
 * arguments and reused on every call.
 */
package alternativa.tanks.models.weapons.targeting.direction.sector

import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapons.targeting.direction.TargetingDirection
import alternativa.tanks.models.weapons.targeting.direction.TargetingDirectionCalculator
import alternativa.tanks.models.weapons.targeting.direction.sector.splitter.SectorsSplitter
import alternativa.tanks.models.weapons.targeting.priority.TargetingDirectionPriorityCalculator

class SectorDirectionCalculator(weaponOwner: BattleEntity, minElevationAngle: Float, maxElevationAngle: Float,
                                maxFiringDistance: Float, tanksOnFieldRegistry: TanksOnFieldRegistry,
                                targetingDirectionPriorityCalculator: TargetingDirectionPriorityCalculator
) : TargetingDirectionCalculator {

    /**
     * Tanks out of firing range or off the barrel's swing plane give no sector, and sectors are
     * clamped to the elevation limits.
     */
    private val targetingSectorsCalculator = TargetingSectorsCalculator(weaponOwner,
            minElevationAngle, maxElevationAngle, maxFiringDistance, tanksOnFieldRegistry)
    private val sectorsSplitter = SectorsSplitter(targetingDirectionPriorityCalculator)

    override fun getDirections(gunParams: GlobalGunParams): List<TargetingDirection> {
        val sectors = targetingSectorsCalculator.getSectors(gunParams)
        return sectorsSplitter.splitSectorsOnDirections(gunParams, sectors)
    }
}
