/*
 * Supplies railgun shot effect data, building it once per model object from initParam and caching
 * it with putData.
 */
package alternativa.tanks.models.weapon.railgun

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun.IRailgunShootSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun.RailgunShootSFXModelBase

class RailgunSFXModel : RailgunShootSFXModelBase(), IRailgunShootSFXModelBase, IRailgunSFXModel {
    private val battleService: BattleService by ServiceDelegate(BattleService::class, null)

    override fun getSfxData(): RailgunSFXData {
        val registry = battleService.world.effectsTexturesRegistry

        // getData returns null until the first call stores the built data; the registry is still
        // read from the battle world on every call.
        var data = getData(RailgunSFXData::class)
        if (data == null) {
            data = RailgunSFXData.build(registry, initParam)
            putData(RailgunSFXData::class, data)
        }

        return data as RailgunSFXData
    }
}
