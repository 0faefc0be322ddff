/*
 * Serves Thunder shot effects once per model object: getSfxData returns the ThunderSFXData stored
 * with getData, or builds one from the battle world's effects texture registry and initParam.
 */
package alternativa.tanks.models.weapon.thunder

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder.IThunderShootSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder.ThunderShootSFXModelBase

class ThunderSFXModel : ThunderShootSFXModelBase(), IThunderShootSFXModelBase, ThunderSfx {

    private val battleService: BattleService by ServiceDelegate(BattleService::class, null)

    override fun getSfxData(): ThunderSFXData {
        // When nothing is stored yet, the fresh data is put back immediately, so later calls reuse
        // it instead of rebuilding.
        return getData(ThunderSFXData::class)
            ?: loadSfx().apply { putData(ThunderSFXData::class, this) }
    }

    private fun loadSfx(): ThunderSFXData = ThunderSFXData.build(battleService.world.effectsTexturesRegistry, initParam)
}
