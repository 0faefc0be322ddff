package alternativa.tanks.models.tank.explosion

import alternativa.tanks.battle.objects.tank.ExplosionData

/**
 * The hull's explosion textures, built once per hull.
 */
interface ITankExplosionModel {
    val explosionData: ExplosionData
}
