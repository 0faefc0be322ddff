/*
 * Factory for Shaft's targeting system. It is the common targeting system, built with a fixed
 * distance constant and the caller's other settings.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.physics.TanksCollisionDetector

object ShaftTargetingSystem {
    /**
     * Fixed value of 1e6, passed to CommonTargetingSystem.create just before fullDamageDistance,
     * so every Shaft targeting system gets the same one.
     */
    private const val MAX_DISTANCE = 1e6f
    fun create(
            weaponOwner: BattleEntity,
            autoAiming: VerticalAutoAiming,
            fullDamageDistance: Float,
            commonTargetEvaluator: CommonTargetEvaluator,
            tanksOnFieldRegistry: TanksOnFieldRegistry,
            collisionDetector: TanksCollisionDetector
    ): TargetingSystem {
        return CommonTargetingSystem.create(
                weaponOwner,
                autoAiming,
                MAX_DISTANCE,
                fullDamageDistance,
                commonTargetEvaluator,
                tanksOnFieldRegistry,
                collisionDetector
        )
    }
}
