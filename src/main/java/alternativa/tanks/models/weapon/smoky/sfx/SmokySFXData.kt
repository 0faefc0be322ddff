/*
 * Bundles everything the Smoky shot effects need, built from the shot SFX configuration. build
 * fetches four textures from the registry and wraps them in materials and texture animations. It
 * also takes sounds, sizes and two light animations from the same configuration. close later
 * releases those same four texture entries, so each built instance should be closed once to
 * balance the fetches made in build.
 */
package alternativa.tanks.models.weapon.smoky.sfx

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky.SmokyShootSFXCC
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

data class SmokySFXData(
        val texturesRegistry: TextureResourcesRegistry,
        val cc: SmokyShootSFXCC,
        val muzzleFlashMaterial: SingleTextureMaterial,
        val explosionAnimation: TextureAnimation,
        val criticalHitAnimation: TextureAnimation,
        val explosionMarkMaterial: SingleTextureMaterial,
        val shotSound: AudioData,
        val explosionSound: AudioData,
        val explosionSize: Float,
        val criticalHitSize: Float,
        val shotLightAnimation: LightAnimation,
        val hitLightAnimation: LightAnimation
) : AutoCloseable {

    /**
     * Releases only the registry textures; the materials, animations, sounds and light animations
     * are left untouched here.
     */
    override fun close() {
        texturesRegistry.release(cc.shotTexture.data)
        texturesRegistry.release(cc.explosionMarkTexture.data)
        texturesRegistry.release(cc.explosionTexture.data)
        texturesRegistry.release(cc.criticalHitTexture.data)
    }

    companion object {
        /**
         * Every texture fetched here has a matching release in close, so adding a texture means
         * adding its release there too.
         */
        fun build(texturesRegistry: TextureResourcesRegistry, cc: SmokyShootSFXCC): SmokySFXData {
            val shotMuzzleFlashTexture: GLTexture = texturesRegistry.get(cc.shotTexture.data)
            val explosionMarkTexture: GLTexture = texturesRegistry.get(cc.explosionMarkTexture.data)
            val explosionTexture: GLTexture = texturesRegistry.get(cc.explosionTexture.data)
            val hitTexture: GLTexture = texturesRegistry.get(cc.criticalHitTexture.data)
            // Lighting settings are looked up by the keys shot and hit, giving one light animation
            // each.
            val lightingSfxCc: LightingSFXEntity = cc.lightingSFXEntity
            // Argument order must match the constructor: the explosion animation uses the
            // explosion texture and the critical hit animation the critical hit texture. Both
            // sizes are converted from the configuration's numbers to Float.
            return SmokySFXData(
                    texturesRegistry,
                    cc,
                    SingleTextureMaterial(shotMuzzleFlashTexture),
                    createTextureAnimation(explosionTexture, cc.explosionTexture),
                    createTextureAnimation(hitTexture, cc.criticalHitTexture),
                    SingleTextureMaterial(explosionMarkTexture),
                    cc.shotSound.audioData,
                    cc.explosionSound.audioData,
                    cc.explosionSize.toFloat(),
                    cc.criticalHitSize.toFloat(),
                    LightAnimation(lightingSfxCc.get("shot")),
                    LightAnimation(lightingSfxCc.get("hit"))
            )
        }
    }
}
