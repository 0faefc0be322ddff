/*
 * Supplies the Smoky shot effect data for a game object, building it from the object's init
 * parameters on first request and caching it in the object's data store.
 */
package alternativa.tanks.models.weapon.smoky.sfx

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky.ISmokyShootSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky.SmokyShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky.SmokyShootSFXModelBase

class SmokySFXModel : ISmokyShootSFXModelBase, ISmokySFXModel, SmokyShootSFXModelBase() {

    override fun getSfxData(): SmokySFXData {
        // Later calls return the stored instance, so textures are fetched from the registry only
        // once per object.
        return getData(SmokySFXData::class) ?: loadSfx().also { putData(it) }
    }

    private fun loadSfx(): SmokySFXData {
        val cc: SmokyShootSFXCC = initParam
        val texturesRegistry = battleService.world.effectsTexturesRegistry
        return SmokySFXData.build(texturesRegistry, cc)
    }

    private val battleService by ServiceDelegate<BattleService>()
}
