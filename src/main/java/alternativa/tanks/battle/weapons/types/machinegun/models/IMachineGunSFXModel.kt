package alternativa.tanks.battle.weapons.types.machinegun.models

import alternativa.tanks.battle.weapons.types.machinegun.effects.MachineGunSFXData

/**
 * The machine gun object's effects; MachineGunSFXModel serves it.
 */
interface IMachineGunSFXModel {
    val sfxData: MachineGunSFXData
}
