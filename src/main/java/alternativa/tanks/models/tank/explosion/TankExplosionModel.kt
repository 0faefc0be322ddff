/*
 * Supplies a tank's explosion data, creating it lazily from the battle world's effects textures
 * and initParam.
 */
package alternativa.tanks.models.tank.explosion

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.ExplosionData
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.ITankExplosionModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.TankExplosionModelBase

class TankExplosionModel : TankExplosionModelBase(), ITankExplosionModelBase, ITankExplosionModel {
    private val battleService: BattleService by ServiceDelegate(BattleService::class)
    /**
     * The first read builds the ExplosionData and stores it with putData; later reads return the
     * stored instance from getData.
     */
    override val explosionData: ExplosionData
        get() = getData(ExplosionData::class)
                ?: ExplosionData.create(battleService.world.effectsTexturesRegistry, initParam)
                        .also { putData(ExplosionData::class, it) }
}
