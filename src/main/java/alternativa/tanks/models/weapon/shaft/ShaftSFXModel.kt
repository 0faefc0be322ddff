package alternativa.tanks.models.weapon.shaft

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft.IShaftShootSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft.ShaftShootSFXModelBase

/**
 * Builds the shaft's effects from the object's ShaftShootSFXCC on first use, with textures from the
 * battle world's effects registry, and keeps them on the object.
 */
class ShaftSFXModel : ShaftShootSFXModelBase(), IShaftShootSFXModelBase, IShaftSFXModel {

    private val battleService by ServiceDelegate<BattleService>()

    override val sfxData: ShaftSFXData
        get() = getData(ShaftSFXData::class)
                ?: ShaftSFXData.build(battleService.world.effectsTexturesRegistry, initParam)
                        .also { putData(ShaftSFXData::class, it) }
}
