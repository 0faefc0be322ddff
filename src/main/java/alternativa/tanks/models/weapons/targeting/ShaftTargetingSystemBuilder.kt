/*
 * Builds the Shaft TargetingSystem by delegating to CommonTargetingSystem with the fixed
 * MAX_DISTANCE as the firing distance. That distance then bounds both the sector search and the
 * processor, and the muzzle flag is passed explicitly as false.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.physics.TanksCollisionDetector

object ShaftTargetingSystemBuilder {

    /* Максимальная дистанция целеуказания. */
    private val MAX_DISTANCE = 1000000f

    fun create(
            weaponOwner: BattleEntity,
            autoAiming: VerticalAutoAiming,
            fullDamageDistance: Float,
            commonTargetEvaluator: CommonTargetEvaluator,
            tanksOnFieldRegistry: TanksOnFieldRegistry,
            collisionDetector: TanksCollisionDetector): TargetingSystem {
        return CommonTargetingSystem.create(weaponOwner, autoAiming, MAX_DISTANCE, fullDamageDistance, commonTargetEvaluator, tanksOnFieldRegistry, collisionDetector, false);
    }
}
