/*
 * Bundles the textures, texture animations, color transform points, sound and lighting animations
 * that a stream weapon's visual and sound effects use. build resolves both multiframe texture
 * resources through the registry, creates their animations, and wraps four named lighting entries
 * in LightAnimation. close hands the two textures back to the registry the instance was built
 * with.
 */
package alternativa.tanks.models.weapon.streamweapon

import alternativa.resources.audio.AudioData
import alternativa.resources.types.MultiframeTextureResource
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.models.sfx.colortransform.ColorTransformEntry
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import alternativa.utils.texture.Texture
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import tanks.material.paint.TextureResourcesRegistry

/**
 * The two color transform lists are var, so they can be replaced after construction; every other
 * field is fixed.
 */
class StreamWeaponSFXData(
        val textureRegistry: TextureResourcesRegistry,
        val particleTexture: Texture,
        val muzzlePlaneTexture: Texture,
        val particleAnimation: TextureAnimation,
        val muzzlePlaneAnimation: TextureAnimation,
        var particleColorTransformPoints: List<ColorTransformEntry>,
        var muzzlePlaneColorTransformPoints: List<ColorTransformEntry>,
        val particleSpeed: Float,
        val shootingSound: AudioData,
        val startLightAnimation: LightAnimation,
        val loopLightAnimation: LightAnimation,
        val startFireAnimation: LightAnimation,
        val loopFireAnimation: LightAnimation) : AutoCloseable {


    /**
     * Releases only the two textures; animations, sound and light animations are left alone here.
     */
    override fun close() {
        textureRegistry.release(particleTexture)
        textureRegistry.release(muzzlePlaneTexture)
    }

    companion object{
        fun build(textureRegistry: TextureResourcesRegistry,
                  particleTexture: MultiframeTextureResource,
                  muzzlePlaneTexture: MultiframeTextureResource,
                  particleColorTransform: List<ColorTransformEntry>,
                  muzzleColorTransform: List<ColorTransformEntry>,
                  particleSpeed: Float,
                  sound: AudioData,
                  lighting: LightingSFXEntity):StreamWeaponSFXData{
            // The registry lookup by texture data yields the material each animation is built
            // from, while the raw Texture is kept in the instance so close can release it.
            val particleTextureMaterial = textureRegistry[particleTexture.data]
            val muzzlePlaneTextureMaterial = textureRegistry[muzzlePlaneTexture.data]
            return StreamWeaponSFXData(
                    textureRegistry,
                    particleTexture.data,
                    muzzlePlaneTexture.data,
                    createTextureAnimation(particleTextureMaterial, particleTexture) ,
                    createTextureAnimation(muzzlePlaneTextureMaterial, muzzlePlaneTexture),
                    particleColorTransform,
                    muzzleColorTransform,
                    particleSpeed,
                    sound,
                    LightAnimation(lighting["start"]),
                    LightAnimation(lighting["loop"]),
                    LightAnimation(lighting["startFire"]),
                    LightAnimation(lighting["loopFire"]))
        }

    }
}
