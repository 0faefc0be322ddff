package alternativa.tanks.battle.weapons.types.isis

import alternativa.math.Vector3
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapons.targeting.direction.TargetingDirection
import alternativa.tanks.models.weapons.targeting.direction.TargetingDirectionCalculator
import kotlin.math.acos

/**
 * The isis tries the direction to its current target first, while that stays within coneAngle of
 * the barrel; the barrel direction itself is always tried by the targeting system.
 */
class IsisDirectionCalculator(private val coneAngle: Float) : TargetingDirectionCalculator {

    var preferredDirection: Vector3? = null

    override fun getDirections(gunParams: GlobalGunParams): List<TargetingDirection> {
        val preferred = preferredDirection ?: return emptyList()
        val angle = acos(preferred.cos(gunParams.direction).coerceIn(-1f, 1f))
        if (angle > coneAngle) return emptyList()
        return listOf(TargetingDirection(preferred, angle, Float.MAX_VALUE))
    }
}
