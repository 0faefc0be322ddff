/*
 * Gives out the twins shot effect data lazily: it builds one TwinsSFXData on the first request,
 * then caches it on the model object.
 */
package alternativa.tanks.models.weapon.twins

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins.ITwinsShootSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins.TwinsShootSFXModelBase

class TwinsSFXModel : TwinsShootSFXModelBase(), ITwinsShootSFXModelBase, ITwinsSFXModel {
    private val battleService by ServiceDelegate(BattleService::class)

    override fun loadSFXData(): TwinsSFXData {
        // getData and putData store data keyed by class, so later calls return the cached instance
        // without calling build again.
        var result: TwinsSFXData? = getData(TwinsSFXData::class)
        if (result == null) {
            // On the first call, battleService must already have a world, because its effects
            // texture registry is used.
            val textureResourcesRegistry = battleService.world.effectsTexturesRegistry
            result = TwinsSFXData.build(textureResourcesRegistry, this.initParam)
            putData(TwinsSFXData::class, result)
        }
        return result
    }
}
