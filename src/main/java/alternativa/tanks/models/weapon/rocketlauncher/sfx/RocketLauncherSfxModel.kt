/*
 * Supplies rocket launcher effect data lazily. The first read of sfxData builds it from the battle
 * world's effect texture registry and initParam. It then stores the result with putData, so later
 * reads return the cached instance.
 */
package alternativa.tanks.models.weapon.rocketlauncher.sfx

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx.IRocketLauncherSfxModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx.RocketLauncherSfxModelBase

class RocketLauncherSfxModel : RocketLauncherSfxModelBase(), IRocketLauncherSfxModelBase, RocketLauncherSfx {
    private val battleService by ServiceDelegate<BattleService>()

    override val sfxData: RocketLauncherSfxData
        get() {
            // The registry is looked up on every read, even when cached data is returned.
            val effectsTexturesRegistry = battleService.world.effectsTexturesRegistry
            return getData(RocketLauncherSfxData::class) ?: RocketLauncherSfxData.build(effectsTexturesRegistry, initParam).also { putData(RocketLauncherSfxData::class, it) }
        }
}
