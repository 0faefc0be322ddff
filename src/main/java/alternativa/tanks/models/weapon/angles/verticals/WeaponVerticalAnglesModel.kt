/*
 * Exposes a weapon's upward and downward vertical aiming limits through the VerticalAngles
 * interface. Each read returns the value from the model's init params at that moment.
 */
package alternativa.tanks.models.weapon.angles.verticals

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.autoaiming.IWeaponVerticalAnglesModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.autoaiming.WeaponVerticalAnglesModelBase

class WeaponVerticalAnglesModel : WeaponVerticalAnglesModelBase(), IWeaponVerticalAnglesModelBase, VerticalAngles {
    override val angleUp
        get() = getInitParam().angleUp

    override val angleDown
        get() = getInitParam().angleDown
}
