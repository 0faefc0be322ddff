/*
 * On object load, copies the stream weapon's init parameters into a StreamWeaponData and stores it
 * on the object. The streamWeaponData property reads that stored value back, so it is available
 * only after objectLoaded has run.
 */
package alternativa.tanks.models.weapon.streamweapon

import alternativa.client.model.ObjectLoadListener
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon.IStreamWeaponModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon.StreamWeaponModelBase

class StreamWeaponModel : StreamWeaponModelBase(), IStreamWeaponModelBase, IStreamWeaponModel, ObjectLoadListener {

    override fun objectLoaded() {
        val param = initParam
        // Field order follows the StreamWeaponData constructor; the tick interval is converted to
        // Int here.
        putData(StreamWeaponData::class, StreamWeaponData(
                param.energyCapacity,
                param.energyDischargeSpeed,
                param.energyRechargeSpeed,
                param.weaponTickIntervalMsec.toInt()))
    }

    override val streamWeaponData: StreamWeaponData
        get() = getMandatoryData(StreamWeaponData::class)

}
