/*
 * Builds the auto-aiming ray layout for the current weapon object. It reads the vertical limits
 * through the VerticalAngles adapter. If the object also has a weakening model, its full-damage
 * distance sets the ray density. A new VerticalAutoAiming is computed on every read and nothing is
 * cached.
 */
package alternativa.tanks.models.weapon.angles.verticals.autoaiming

import alternativa.tanks.models.weapon.angles.verticals.VerticalAngles
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.IVerticalAutoAimingModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.VerticalAutoAimingModelBase

class VerticalAutoAimingModel : VerticalAutoAimingModelBase(), IVerticalAutoAimingModelBase, IVerticalAutoAiming {
    override val verticalAutoAiming: VerticalAutoAiming
        get() {
            // The object must support the VerticalAngles adapter. This is the interface that
            // WeaponVerticalAnglesModel implements.
            val angles = currentObject.adapt(VerticalAngles::class)
            val angleUp = angles.angleUp
            val angleDown = angles.angleDown

            // The hasModel check decides which create overload runs. Weapons without damage
            // weakening fall back to the fixed maximum ray density.
            return if (currentObject.hasModel(IWeaponWeakeningModel::class)) {
                val fullDamageDistance = currentObject.adapt(IWeaponWeakeningModel::class).distanceWeakening.fullDamageDistance
                VerticalAutoAiming.create(angleUp, angleDown, fullDamageDistance)
            } else {
                VerticalAutoAiming.create(angleUp, angleDown)
            }
        }
}
