/*
 * Supplies a weapon's common physical data and its turret-rotation sound. The commonData getter
 * builds a WeaponCommonData from the init params on first access and stores it on the object.
 * Later reads return that stored instance.
 */
package alternativa.tanks.models.weapon.common

import alternativa.resources.audio.AudioData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common.IWeaponCommonModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common.WeaponCommonModelBase

class WeaponCommonModel : WeaponCommonModelBase(), IWeaponCommonModelBase, IWeaponCommonModel, WeaponSound {
    override val commonData: WeaponCommonData
        get() {
            // The stored instance is reused, so later changes to the init params do not show up
            // here once data has been built.
            var data = getData(WeaponCommonData::class)
            if (data == null) {
                val initParam = getInitParam()
                // Impact force and kickback are multiplied by 5000000 and highlighting distance by
                // 100. The two turret values are copied unchanged.
                data = WeaponCommonData(
                        initParam.turretRotationSpeed,
                        initParam.turretRotationAcceleration,
                        initParam.impactForce * 5000000f,
                        initParam.kickback * 5000000f,
                        initParam.highlightingDistance * 100f
                )
                putData(WeaponCommonData::class, data)
            }

            return data
        }

    /**
     * Read from the init params on every access rather than cached.
     */
    override val turretRotationSound: AudioData
        get() = getInitParam().turretRotationSound.audioData
}
