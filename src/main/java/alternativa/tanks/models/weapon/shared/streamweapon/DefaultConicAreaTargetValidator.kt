/*
 * Accepts a body in a conic area as a target only while its tank's health is above zero.
 */
package alternativa.tanks.models.weapon.shared.streamweapon

import alternativa.physics.Body
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.ConicAreaTargetValidator

class DefaultConicAreaTargetValidator : ConicAreaTargetValidator {
    override fun isValidTarget(targetBody: Body): Boolean {
        // The cast throws if the body's tank is not a BattleEntity.
        return (targetBody.tank as BattleEntity).getComponent(HealthComponent::class).health > 0
    }
}
