/*
 * Assembles the Thunder shot's effects from a ThunderShootSFXCC. build looks up the shot,
 * explosion-mark and explosion textures in a TextureResourcesRegistry and turns them into a sprite
 * material, a single-texture material and an explosion animation. It also copies the two sounds
 * and the explosion size, and builds the shot and hit light animations. close gives the same three
 * texture keys back to the registry, so each built instance should be closed once its effects are
 * no longer used.
 */
package alternativa.tanks.models.weapon.thunder

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder.ThunderShootSFXCC

import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * The registry and cc are kept so that close can release exactly the textures that build looked
 * up.
 */
data class ThunderSFXData(
    val textureResourcesRegistry: TextureResourcesRegistry,
    val cc: ThunderShootSFXCC,
    val muzzleFlashMaterial: SpriteMaterial,
    val explosionAnimation: TextureAnimation,
    val shotSound: AudioData,
    val explosionSound: AudioData,
    val explosionSize: Float,
    val explosionMarkMaterial: SingleTextureMaterial,
    val shotLightAnimation: LightAnimation,
    val hitLightAnimation: LightAnimation
) : AutoCloseable {

    override fun close() {
        // Each key here matches one lookup in build; adding a texture to build without releasing
        // it here leaves it held in the registry.
        textureResourcesRegistry.release(cc.shotTexture.data)
        textureResourcesRegistry.release(cc.explosionMarkTexture.data)
        textureResourcesRegistry.release(cc.explosionTexture.data)
    }

    companion object {
        fun build(textureResourcesRegistry: TextureResourcesRegistry, cc: ThunderShootSFXCC): ThunderSFXData {
            val muzzleTexture = textureResourcesRegistry.get(cc.shotTexture.data)
            val explosionMarkTexture = textureResourcesRegistry.get(cc.explosionMarkTexture.data)
            val explosionTexture = textureResourcesRegistry.get(cc.explosionTexture.data)

            val lightingSfxEntity = cc.lightingSFXEntity

            return ThunderSFXData(
                textureResourcesRegistry = textureResourcesRegistry,
                cc = cc,
                muzzleFlashMaterial = SpriteMaterial(muzzleTexture),
                explosionAnimation = explosionTexture.createTextureAnimation(cc.explosionTexture),
                shotSound = cc.shotSound.audioData,
                explosionSound = cc.explosionSound.audioData,
                explosionSize = cc.explosionSize,
                explosionMarkMaterial = SingleTextureMaterial(explosionMarkTexture),
                shotLightAnimation = LightAnimation(lightingSfxEntity.get("shot")),
                hitLightAnimation = LightAnimation(lightingSfxEntity.get("hit"))
            )
        }
    }
}
