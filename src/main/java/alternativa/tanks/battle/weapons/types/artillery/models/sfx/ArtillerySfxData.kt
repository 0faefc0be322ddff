/*
 * Holds the artillery weapon's effect resources. build looks up six textures in a
 * TextureResourcesRegistry, wraps them into animations and materials, reads shot and hit light
 * settings and audio references from an ArtillerySfxCC, and passes everything to the constructor.
 * close releases the same six texture keys that build looked up.
 */
package alternativa.tanks.battle.weapons.types.artillery.models.sfx

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx.ArtillerySfxCC
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * sfxCC is kept so close can find the texture keys to release; the effect fields are var and may
 * be reassigned.
 */
class ArtillerySfxData(
        private val sfxCC: ArtillerySfxCC,
        val registry: TextureResourcesRegistry,
        var explosion: TextureAnimation,
        var smoke: TextureAnimation,
        var trail: SpriteMaterial,
        var stream: SingleTextureMaterial,
        var flame: SpriteMaterial,
        var explosionMarkMaterial: SingleTextureMaterial,
        var shotLightAnimation: LightAnimation,
        var hitLightAnimation: LightAnimation,
        var explosionSound: AudioData,
        var reloadSound: AudioData,
        var flyBySound: AudioData,
        var chargingSound: AudioData,
        var shotSounds: Array<AudioData>,
        var farShotSound: AudioData
): AutoCloseable {

    /**
     * Keys come from sfxCC, not from the material fields, so reassigning a material field does not
     * change what gets released.
     */
    override fun close() {
        registry.release(sfxCC.trailTexture.data)
        registry.release(sfxCC.streamTexture.data)
        registry.release(sfxCC.flameTexture.data)
        registry.release(sfxCC.markTexture.data)
        registry.release(sfxCC.explosionTexture.data)
        registry.release(sfxCC.smokeTexture.data)
    }

    companion object {

        /**
         * Looks up every texture before building any material; run scopes the locals and returns
         * the constructed instance.
         */
        fun build(registry: TextureResourcesRegistry, sfxCC: ArtillerySfxCC) = run {

            val lightingSFXEntity = sfxCC.lightingSFXEntity

            // These six lookups must stay in step with the six release calls in close.
            val trailTexture = registry[sfxCC.trailTexture.data]
            val streamTexture = registry[sfxCC.streamTexture.data]
            val flameTexture = registry[sfxCC.flameTexture.data]
            val markTexture = registry[sfxCC.markTexture.data]
            val explosionTexture = registry[sfxCC.explosionTexture.data]
            val smokeTexture = registry[sfxCC.smokeTexture.data]

            // Explosion and smoke become animations from the texture plus its full descriptor,
            // while the other four textures become static materials.
            val explosion = createTextureAnimation(explosionTexture, sfxCC.explosionTexture)
            val smoke = createTextureAnimation(smokeTexture, sfxCC.smokeTexture)
            val trail = SpriteMaterial(trailTexture)
            val stream = SingleTextureMaterial(streamTexture)
            val flame = SpriteMaterial(flameTexture)
            val marks = SingleTextureMaterial(markTexture)

            // Light settings are read from lightingSFXEntity by the keys "shot" and "hit".
            val shotLightAnimation = LightAnimation(lightingSFXEntity["shot"])
            val hitLightAnimation = LightAnimation(lightingSFXEntity["hit"])

            val explosionSound = sfxCC.explosionSound.audioData
            val reloadSound = sfxCC.reloadSound.audioData
            val flyBySound = sfxCC.flyBySound.audioData
            val chargingSound = sfxCC.chargingSound.audioData

            // Shot sounds keep a fixed order, index 0 to 3 for shot1 to shot4.
            val shotSounds = arrayOf(sfxCC.shot1Sound.audioData, sfxCC.shot2Sound.audioData, sfxCC.shot3Sound.audioData, sfxCC.shot4Sound.audioData)
            val farShotSound = sfxCC.farShotSound.audioData

            // Arguments are positional, and explosion and smoke share a type, as do trail and
            // flame, so a swap would still compile.
            ArtillerySfxData(sfxCC, registry, explosion, smoke, trail, stream, flame, marks, shotLightAnimation, hitLightAnimation, explosionSound, reloadSound, flyBySound, chargingSound, shotSounds, farShotSound)
        }
    }
}
