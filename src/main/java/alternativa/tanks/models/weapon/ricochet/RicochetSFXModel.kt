/*
 * Gives each ricochet weapon object one lazily built RicochetSFXData. The first getSfxData call
 * builds it from initParam with the battle world's effects texture registry and stores it with
 * putData. Later calls return the stored instance.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectUnloadListener
import alternativa.tanks.battle.BattleService
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet.IRicochetSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet.RicochetSFXModelBase
import tanks.material.paint.TextureResourcesRegistry

class RicochetSFXModel : RicochetSFXModelBase(), IRicochetSFXModelBase, ObjectUnloadListener, IRicochetSFXModel {

    private val battleService: BattleService by ServiceDelegate()

    override fun objectUnloaded() {
    }

    override fun getSfxData() : RicochetSFXData {
        val effectsTexturesRegistry: TextureResourcesRegistry = battleService.world.effectsTexturesRegistry
        // The registry is looked up on every call, even when cached data is returned.
        return getData(RicochetSFXData::class) ?:
        RicochetSFXData.build(effectsTexturesRegistry, initParam).also { putData(RicochetSFXData::class, it) }
    }
}
