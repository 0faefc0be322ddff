/*
 * Builds a DistanceWeakening from the object's init parameters when the object loads and stores it
 * as object data. The distanceWeakening getter reads that data back, so it relies on objectLoaded
 * having run first.
 */
package alternativa.tanks.models.weapon.weakening

import alternativa.client.model.ObjectLoadListener
import alternativa.tanks.battle.toClientScale
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening.IWeaponWeakeningModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening.WeaponWeakeningModelBase

class WeaponWeakeningModel : WeaponWeakeningModelBase(), IWeaponWeakeningModelBase, IWeaponWeakeningModel, ObjectLoadListener {
    override fun objectLoaded() {
        val config = initParam

        // NaN parameters fall back to radii 0 and 1 and 0 percent, a one-unit band from full to no
        // damage. Only real radii go through toClientScale.
        val fullDamageRadius = if (config.maximumDamageRadius.isNaN()) 0f else config.maximumDamageRadius.toClientScale()
        val minDamageRadius = if (config.minimumDamageRadius.isNaN()) 1f else config.minimumDamageRadius.toClientScale()
        val minPercent = if (config.minimumDamagePercent.isNaN()) 0f else config.minimumDamagePercent
        // A percent above 100 is capped at 100, while values below zero pass through unchanged.
        val weakening = DistanceWeakening(fullDamageRadius, minDamageRadius, if (minPercent > 100f) 100f else minPercent)

        putData(DistanceWeakening::class, weakening)
    }

    override val distanceWeakening: DistanceWeakening
        get() {
            return getMandatoryData(DistanceWeakening::class);
        }
}
