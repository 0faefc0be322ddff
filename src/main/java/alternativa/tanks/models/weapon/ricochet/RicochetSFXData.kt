/*
 * Holds the textures, materials, animations, sounds and light animations for a ricochet weapon's
 * shot, ricochet bounce, shell and explosion effects. The companion build step fetches five
 * textures from the registry using the texture resources in RicochetSFXCC. It wraps them into
 * texture animations or single-texture materials, takes three sounds straight from RicochetSFXCC,
 * and makes four light animations from its lighting entity, looked up by name. close releases the
 * same five texture keys, matching the five get calls in build, so each built instance is meant to
 * be closed once when its effects are no longer needed.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet.RicochetSFXCC
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * Keeps the registry and ricochetSFXCC next to the built resources because close reads the texture
 * keys from ricochetSFXCC again and releases them through that registry.
 */
class RicochetSFXData(
        val registry: TextureResourcesRegistry,
        val ricochetSFXCC: RicochetSFXCC,
        val shellTextureAnimation: TextureAnimation,
        val muzzleFlashMaterial: SingleTextureMaterial,
        val ricochetFlashAnimation: TextureAnimation,
        val explosionTextureAnimation: TextureAnimation,
        val tailTrailMaterial: SingleTextureMaterial,
        val shotSound: AudioData,
        val ricochetSound: AudioData,
        val explosionSound: AudioData,
        val muzzleFlashLightAnimation: LightAnimation,
        val explosionLightAnimation: LightAnimation,
        val ricochetLightAnimation: LightAnimation,
        val shellLightAnimation: LightAnimation
) : AutoCloseable {

    companion object {
        fun build(registry: TextureResourcesRegistry, ricochetSFXCC: RicochetSFXCC) : RicochetSFXData {
            // The shot texture drives the shell animation, the shot flash texture becomes the
            // muzzle flash material, and the bump flash texture feeds the ricochet flash
            // animation.
            val shotFlashTexture: GLTexture = registry.get(ricochetSFXCC.shotFlashTexture.data)
            val trailtailTexture: GLTexture = registry.get(ricochetSFXCC.tailTrailTexutre.data)
            val shotTexture: GLTexture = registry.get(ricochetSFXCC.shotTexture.data)
            val ricochetFlashTexture: GLTexture = registry.get(ricochetSFXCC.bumpFlashTexture.data)
            val explosionTexture: GLTexture = registry.get(ricochetSFXCC.explosionTexture.data)
            val lightingSFX: LightingSFXEntity = ricochetSFXCC.lightingSFXEntity
            // Arguments are positional and must follow the constructor order; for example the
            // "hit" light becomes explosionLightAnimation and "bullet" becomes
            // shellLightAnimation.
            return RicochetSFXData(
                    registry,
                    ricochetSFXCC,
                    createTextureAnimation(shotTexture, ricochetSFXCC.shotTexture),
                    SingleTextureMaterial(shotFlashTexture),
                    createTextureAnimation(ricochetFlashTexture, ricochetSFXCC.bumpFlashTexture),
                    createTextureAnimation(explosionTexture, ricochetSFXCC.explosionTexture),
                    SingleTextureMaterial(trailtailTexture),
                    ricochetSFXCC.shotSound.audioData,
                    ricochetSFXCC.ricochetSound.audioData,
                    ricochetSFXCC.explostinSound.audioData,
                    LightAnimation(lightingSFX.get("shot")),
                    LightAnimation(lightingSFX.get("hit")),
                    LightAnimation(lightingSFX.get("ricochet")),
                    LightAnimation(lightingSFX.get("bullet"))
            )
        }
    }

    /**
     * Releases only the registry textures, using the same data keys as build; the sounds and light
     * animations are not touched here.
     */
    override fun close() {
        with(ricochetSFXCC) {
            registry.release(shotFlashTexture.data)
            registry.release(tailTrailTexutre.data)
            registry.release(shotTexture.data)
            registry.release(bumpFlashTexture.data)
            registry.release(explosionTexture.data)
        }
    }
}
