/*
 * Bundles the textures, materials, animations, sound and light animations that the railgun shot
 * effects use, all derived from the server-sent RailgunShootSFXCC. build fetches most textures
 * from the given TextureResourcesRegistry and wraps them into segment materials, a hit-mark
 * material and texture animations. close hands the texture sources back to that same registry,
 * which is why the registry is kept as a field.
 */
package alternativa.tanks.models.weapon.railgun

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import alternativa.utils.texture.Texture

import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun.RailgunShootSFXCC

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class RailgunSFXData(
        val sfxCC: RailgunShootSFXCC,
        val registry: TextureResourcesRegistry,
        val trailMaterial: SegmentMaterial,
        val smokeMaterial: SegmentMaterial,
        val chargePart1: Texture,
        val chargePart2: Texture,
        val chargePart3: Texture,
        val ringsAnimation: TextureAnimation,
        val sphereAnimation: TextureAnimation,
        val hitMarkMaterial: SingleTextureMaterial,
        val sound: AudioData,
        val powAnimation: TextureAnimation,
        val chargeLightAnimation: LightAnimation,
        val shotLightAnimation: LightAnimation,
        val hitLightAnimation: LightAnimation,
        val railLightAnimation: LightAnimation
) : AutoCloseable {

    /**
     * Releases by source key rather than by the Texture objects held in fields, covering the three
     * charge parts, trail, smoke, hit mark, rings, sphere and pow. The smoke key is the shared
     * embedded bitmap, not one taken from sfxCC.
     */
    override fun close() {
        registry.release(sfxCC.chargingPart1.data)
        registry.release(sfxCC.chargingPart2.data)
        registry.release(sfxCC.chargingPart3.data)
        registry.release(sfxCC.trailImage.data)
        registry.release(smoke)
        registry.release(sfxCC.hitMarkTexture.data)
        registry.release(sfxCC.ringsTexture.data)
        registry.release(sfxCC.sphereTexture.data)
        registry.release(sfxCC.powTexture.data)
    }

    companion object {
        /**
         * Held in the companion, so one bitmap provider serves every instance, and build and close
         * refer to the same smoke key.
         */
        private val smoke = EmbeddedResources.getBitmapProvider(R.raw.railgun_smoke)

        fun build(registry: TextureResourcesRegistry, sfxCC: RailgunShootSFXCC): RailgunSFXData {
            // The three charge textures come straight from the CC data rather than being fetched
            // through the registry like the other textures.
            val part1 = sfxCC.chargingPart1.data
            val part2 = sfxCC.chargingPart2.data
            val part3 = sfxCC.chargingPart3.data
            val trail = registry.get(sfxCC.trailImage.data, false, true, true)
            val smokeTexture = registry.get(smoke, false, true, false)
            val hitmark = registry.get(sfxCC.hitMarkTexture.data, false, false, true)

            val trailMaterial = SegmentMaterial(trail)
            val smokeMaterial = SegmentMaterial(smokeTexture)
            val ringsAnim = createTextureAnimation(registry.get(sfxCC.ringsTexture.data, false, false, true), sfxCC.ringsTexture)
            val sphereAnim = createTextureAnimation(registry.get(sfxCC.sphereTexture.data, false, false, true), sfxCC.sphereTexture)
            val powAnim = createTextureAnimation(registry.get(sfxCC.powTexture.data, false, false, true), sfxCC.powTexture)
            // Four light animations are looked up from the lighting entity by the keys charge,
            // shot, hit and rail.
            val lights = sfxCC.lightingSFXEntity
            return RailgunSFXData(sfxCC, registry, trailMaterial, smokeMaterial, part1, part2, part3,
                    ringsAnim, sphereAnim, SingleTextureMaterial(hitmark), sfxCC.shotSound.audioData, powAnim,
                    LightAnimation(lights.get("charge")), LightAnimation(lights.get("shot")), LightAnimation(lights.get("hit")), LightAnimation(lights.get("rail"))
            )
        }
    }
}
