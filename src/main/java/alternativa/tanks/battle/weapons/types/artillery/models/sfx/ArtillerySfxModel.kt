/*
 * Gives cached access to the artillery effect data. The first read of sfxData builds it from
 * initParam and the battle world's effects texture registry, then stores it with putData, and
 * later reads return the stored instance.
 */
package alternativa.tanks.battle.weapons.types.artillery.models.sfx

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx.ArtillerySfxModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx.IArtillerySfxModelBase

class ArtillerySfxModel: ArtillerySfxModelBase(), IArtillerySfxModelBase, ArtillerySfx {

    private val battleService by ServiceDelegate(BattleService::class, null)

    override val sfxData: ArtillerySfxData get() {
        // The registry is fetched on every read, even when cached data is returned.
        val effectsTexturesRegistry = battleService.world.effectsTexturesRegistry
        val data = getData(ArtillerySfxData::class)
        if (data == null) {
            val effectsDataGroup = ArtillerySfxData.build(effectsTexturesRegistry, initParam)
            putData(ArtillerySfxData::class, effectsDataGroup)
            return effectsDataGroup
        } else {
            return data
        }
    }

}
