/*
 * Spawns a crystal-bonus sprite effect that rises from a given point, and finds that point from a
 * tank's turret. The caller gets the turret position with getTargetPosition, skips the effect when
 * it returns null, and passes the position to drawEffectForCatcherPosition. That method takes a
 * pooled CrystalBonusEffect from the world, initializes it and hands it to the world to be played.
 */
package alternativa.tanks.sfx

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.engine3d.core.BlendMode
import alternativa.math.Vector3
import alternativa.tanks.World
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.models.tank.ITankModel
import tanks.material.paint.sprite.SpriteMaterial

object BonusCrystalsEffectUtils {
    val battleService: BattleService by ServiceDelegate()

    fun drawEffectForCatcherPosition(targetPosition: Vector3, delay: Int, material: SpriteMaterial) {
        val world = battleService.world
        val effect = world.objectPool.getObject(CrystalBonusEffect::class)
        effect.apply {
            // Sprite is twice the texture size. It rises to height 750, becomes fully opaque at
            // 200, climbs at 0.55 of the max height per second, and starts 50 units above the
            // target.
            init(
                    delay,
                    material.texture.width * 2f,
                    material.texture.height * 2f,
                    0f,
                    750f,
                    200f,
                    0.55f,
                    0f,
                    0f,
                    50f,
                    targetPosition,
                    material,
                    BlendMode.NORMAL
            )
        }
        world.addGraphicEffect(effect)
    }

    fun getTargetPosition(tankObject: IGameObject): Vector3? {
        val tankEntity = tankObject.adapt(ITankModel::class).tankEntityOrNull
        return if (tankEntity != null) {
            // Yields null when the tank has no entity yet, so callers must handle a missing
            // position.
            tankEntity.getComponent(CommonTurretSkinComponent::class).root.position.clone()
        } else {
            null
        }
    }
}
