/*
 * Bundles the flame, shock-wave and smoke animations for a tank explosion, built from registry
 * textures named in the explosion config. create fetches the three textures from the registry and
 * wraps each in an animation taken from the matching config entry. close releases the same three
 * texture ids, so the config and registry are kept on the instance for that.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.utils.createTextureAnimation
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.TankExplosionCC
import tanks.material.paint.TextureResourcesRegistry

class ExplosionData(
    private val cc: TankExplosionCC,
    private val textureResourcesRegistry: TextureResourcesRegistry,
    val flameAnimation: TextureAnimation,
    val shockWaveAnimation: TextureAnimation,
    val smokeAnimation: TextureAnimation
) : AutoCloseable {

    override fun close() {
        textureResourcesRegistry.release(cc.explosionTexture.data)
        textureResourcesRegistry.release(cc.shockWaveTexture.data)
        textureResourcesRegistry.release(cc.smokeTextureId.data)
    }

    companion object {
        /**
         * Each texture fetched here has a matching release in close, so every created instance
         * should be closed once its animations are no longer needed.
         */
        fun create(textureResourcesRegistry: TextureResourcesRegistry, cc: TankExplosionCC): ExplosionData {
            val explosionGl = textureResourcesRegistry.get(cc.explosionTexture.data)
            val shockWaveGl = textureResourcesRegistry.get(cc.shockWaveTexture.data)
            val smokeGl = textureResourcesRegistry.get(cc.smokeTextureId.data)
            return ExplosionData(
                cc,
                textureResourcesRegistry,
                explosionGl.createTextureAnimation(cc.explosionTexture),
                shockWaveGl.createTextureAnimation(cc.shockWaveTexture),
                smokeGl.createTextureAnimation(cc.smokeTextureId)
            )
        }
    }
}
