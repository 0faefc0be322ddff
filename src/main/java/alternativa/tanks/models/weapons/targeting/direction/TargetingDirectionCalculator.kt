package alternativa.tanks.models.weapons.targeting.direction

import alternativa.tanks.models.weapon.GlobalGunParams

/**
 * Proposes the directions a targeting system tries, each with the highest priority it can give.
 */
interface TargetingDirectionCalculator {
    fun getDirections(gunParams: GlobalGunParams): List<TargetingDirection>
}
