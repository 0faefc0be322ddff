/*
 * Builds the grenade effect data from initParam and the battle world's effects texture registry on
 * first access, then caches it on the object.
 */
package alternativa.tanks.models.grenade

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.grenade.GrenadeSfxData
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeSFXModelBase

class GrenadeSFXModel : GrenadeSFXModelBase(), GrenadeSfx {
    private val battleService: BattleService by ServiceDelegate(BattleService::class, null)

    override val sfxData: GrenadeSfxData
        get() {
            // The registry is read before the cache is checked, so battleService.world must exist
            // even on cached reads.
            val effectsTexturesRegistry = battleService.world.effectsTexturesRegistry
            var result = getData(GrenadeSfxData::class)
            if (result == null) {
                result = GrenadeSfxData.build(effectsTexturesRegistry, initParam)
                putData(GrenadeSfxData::class, result)
            }
            return result
        }
}
