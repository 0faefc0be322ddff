/*
 * Bundles the twins shot effects, meaning textures, materials, sound and lights, built from a
 * TwinsShootSFXCC. The companion build method creates it, and close gives the textures back. build
 * looks up four textures in the registry by their data keys. It turns the shot and explosion
 * textures into animations and the muzzle flash and hit mark textures into materials. It also
 * makes three light animations from the lighting entity. close releases the same four texture
 * keys, so each get in build has a matching release.
 */
package alternativa.tanks.models.weapon.twins

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins.TwinsShootSFXCC

import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * The registry and the config are kept so that close can find the texture keys to release.
 */
class TwinsSFXData(
		val textureResourcesRegistry: TextureResourcesRegistry,
		val twinsShootSFXCC: TwinsShootSFXCC,
		val shotAnimation: TextureAnimation,
		val explosionAnimation: TextureAnimation,
		val muzzleFlashMaterial: SingleTextureMaterial,
		val shotSound: AudioData,
		val hitMarkMaterial: SingleTextureMaterial,
		val shotLightingAnimation: LightAnimation,
		val shellLightingAnimation: LightAnimation,
		val hitLightingAnimation: LightAnimation) : AutoCloseable {

    /**
     * The keys are read again from twinsShootSFXCC, so they match the four keys used by get in
     * build.
     */
    override fun close() {
        textureResourcesRegistry.release(twinsShootSFXCC.muzzleFlashTexture.data)
        textureResourcesRegistry.release(twinsShootSFXCC.hitMarkTexture.data)
        textureResourcesRegistry.release(twinsShootSFXCC.shotTexture.data)
        textureResourcesRegistry.release(twinsShootSFXCC.explosionTexture.data)
    }

    companion object {
        fun build(textureResourcesRegistry: TextureResourcesRegistry, twinsShootSFXCC: TwinsShootSFXCC): TwinsSFXData {
            val lightingSFXEntity = twinsShootSFXCC.lightingSFXEntity
            // The lighting entity entries "shot", "bullet" and "hit" feed the shot, shell and hit
            // light animations, in that order.
            val shotLightingAnimation = LightAnimation(lightingSFXEntity["shot"])
            val shellLightingAnimation = LightAnimation(lightingSFXEntity["bullet"])
            val hitLightingAnimation = LightAnimation(lightingSFXEntity["hit"])

            // Calling build again without close calls get a second time for each of these four
            // textures.
            val muzzleFlashGLTexture = textureResourcesRegistry.get(twinsShootSFXCC.muzzleFlashTexture.data)
            val hitMarkGLTexture = textureResourcesRegistry.get(twinsShootSFXCC.hitMarkTexture.data)
            val shotGLTexture = textureResourcesRegistry.get(twinsShootSFXCC.shotTexture.data)
            val explosionGLTexture = textureResourcesRegistry.get(twinsShootSFXCC.explosionTexture.data)

            // The arguments are positional and must follow the constructor order. The shot and
            // explosion textures use their config entries to become animations, while the muzzle
            // flash and hit mark become static materials.
            return TwinsSFXData(textureResourcesRegistry,
                    twinsShootSFXCC,
                    createTextureAnimation(shotGLTexture, twinsShootSFXCC.shotTexture),
                    createTextureAnimation(explosionGLTexture, twinsShootSFXCC.explosionTexture),
                    SingleTextureMaterial(muzzleFlashGLTexture),
                    twinsShootSFXCC.shotSound.audioData,
                    SingleTextureMaterial(hitMarkGLTexture),
                    shotLightingAnimation,
                    shellLightingAnimation,
                    hitLightingAnimation)
        }
    }
}
