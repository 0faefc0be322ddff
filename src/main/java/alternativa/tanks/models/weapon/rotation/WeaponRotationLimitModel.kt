/*
 * Derives vertical turret limits from the object's VerticalAngles adapter, so the allowed range
 * runs from -angleUp to angleDown.
 */
package alternativa.tanks.models.weapon.rotation

import alternativa.client.type.adapt
import alternativa.tanks.models.weapon.angles.verticals.VerticalAngles
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.IWeaponRotationLimitModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.WeaponRotationLimitModelBase

open class WeaponRotationLimitModel : WeaponRotationLimitModelBase(), IWeaponRotationLimitModelBase, WeaponRotationLimit {

    override val maxAngle: Float
        get() = verticalAngles()!!.angleDown

    override val minAngle: Float
        get() = -verticalAngles()!!.angleUp

    /**
     * Open so subclasses can supply other angles; a null result makes both getters throw.
     */
    open fun verticalAngles(): VerticalAngles? = currentObject.adapt<VerticalAngles>()
}
