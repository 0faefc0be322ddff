/*
 * Once the object has loaded, creates MachineGunSFXData from the battle world's effects texture
 * registry and the init params and stores it on the object. sfxData reads it back through
 * getMandatoryData, so it must not be read before objectLoadedPost has run.
 */
package alternativa.tanks.battle.weapons.types.machinegun.models

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.weapons.types.machinegun.effects.MachineGunSFXData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx.IMachineGunSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx.MachineGunSFXModelBase

class MachineGunSFXModel : MachineGunSFXModelBase(), IMachineGunSFXModelBase, IMachineGunSFXModel, ObjectLoadPostListener {

    private val battleService: BattleService by ServiceDelegate()

    override fun objectLoadedPost() {
        val data = MachineGunSFXData(battleService.world.effectsTexturesRegistry, initParam)
        putData(MachineGunSFXData::class, data)
    }

    override val sfxData: MachineGunSFXData
        get() = getMandatoryData(MachineGunSFXData::class)

}
