/*
 * Bundles the sounds, animations, frame sizes and materials used to show battle mines, along with
 * the texture registry and the BattleMineCC. Closing releases seven texture entries in the
 * registry, read from the cc's texture fields rather than from the held materials.
 */
package alternativa.tanks.models.battle.battlefield.mine

import alternativa.resources.audio.AudioData
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMineCC
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class MineSFXData(
        val registry: TextureResourcesRegistry,
        val cc: BattleMineCC,
        val activateSound: AudioData,
        val explosionSound: AudioData,
        val deactivateSound: AudioData,
        val mainExplosionAnimation: TextureAnimation,
        val mainExplosionFrameSize: FrameSize,
        val idleExplosionAnimation: TextureAnimation,
        val idleExplosionFrameSize: FrameSize,
        val explosionLightAnimation: LightAnimation,
        val explosionMarkMaterial: SingleTextureMaterial,
        val redMineMaterial: SingleTextureMaterial,
        val blueMineMaterial: SingleTextureMaterial,
        val friendlyMineMaterial: SingleTextureMaterial,
        val enemyMineMaterial: SingleTextureMaterial
) : AutoCloseable {

    /**
     * Only textures are released here; the three sounds, both texture animations and the light
     * animation are left untouched by close.
     */
    override fun close() {
        registry.release(cc.mainExplosionTexture.data)
        registry.release(cc.idleExplosionTexture.data)
        registry.release(cc.explosionMarkTexture.data)
        registry.release(cc.redMineTexture.data)
        registry.release(cc.blueMineTexture.data)
        registry.release(cc.friendlyMineTexture.data)
        registry.release(cc.enemyMineTexture.data)
    }
}
