/*
 * Resolves the machine gun's effect resources once, at construction, from a MachineGunSFXCC. Sound
 * clips are taken as they are. Textures are acquired from the shared TextureResourcesRegistry and
 * wrapped into frame animations or materials. Light animations are looked up by name in the
 * lighting entity. close hands each of the eight textures acquired in init back to the registry
 * under the same data key.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx.MachineGunSFXCC
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class MachineGunSFXData (val registry: TextureResourcesRegistry, val cc: MachineGunSFXCC) : AutoCloseable {

    companion object {
        /**
         * Keys under which the start and looping fire light animations are looked up in
         * lightingSFXEntity.
         */
        private var START_FIRE_LIGHT_ANIMATION_NAME: String = "startFire"
        private var LOOP_FIRE_LIGHT_ANIMATION_NAME: String = "loopFire"
    }

    val chainStartSound: AudioData
    val turbineStartSound: AudioData
    val shootEndSound: AudioData
    val shootSound: AudioData
    val longFailSound: AudioData
    /**
     * MachineGunHitSoundEffect picks between hitSound and tankHitSound by whether the hit target
     * is a tank.
     */
    val hitSound: AudioData
    val tankHitSound: AudioData

    /**
     * Each animation pairs a registry texture with the animation parameters carried by the same cc
     * entry.
     */
    val dustAnimation: TextureAnimation
    val fireAcrossAnimation: TextureAnimation
    val fireAlongAnimation: TextureAnimation
    val smokeAnimation: TextureAnimation
    val sparklesAnimation: TextureAnimation
    val tankSparklesAnimation: TextureAnimation

    /**
     * The tracer texture is the only one requested with repeat enabled. MachineGunShotEffect
     * stretches the tracer drawn with it up to TRACER_MAX_LENGTH.
     */
    val tracerMaterial: SegmentMaterial
    val fireStartLightAnimation: LightAnimation
    val fireLoopLightAnimation: LightAnimation
    val crumbsMaterial: SpriteMaterial

    init {
        chainStartSound = cc.chainStartSound.audioData
        turbineStartSound = cc.turbineStartSound.audioData
        shootEndSound = cc.shootEndSound.audioData
        shootSound = cc.shootSound.audioData
        longFailSound = cc.longFailSound.audioData
        hitSound = cc.hitSound.audioData
        tankHitSound = cc.tankHitSound.audioData
        // Every registry.get here has a matching registry.release of the same data key in close,
        // so a texture added to or removed from one list must be added to or removed from the
        // other too.
        val dustTexture: GLTexture = registry.get(cc.dustTexture.data)
        val fireAcrossTexture: GLTexture = registry.get(cc.fireAcrossTexture.data)
        val smokeTexture: GLTexture = registry.get(cc.smokeTexture.data)
        val sparklesTexture: GLTexture = registry.get(cc.sparklesTexture.data)
        val fireAlongTexture: GLTexture = registry.get(cc.fireAlongTexture.data)
        val tankSparklesTexture: GLTexture = registry.get(cc.tankSparklesTexture.data)
        val tracerTexture: GLTexture = registry.get(cc.tracerTexture.data, repeat = true)
        val crumbsTexture: GLTexture = registry.get(cc.crumbsTexture.data)

        val lightingSFXEntity = cc.lightingSFXEntity

        dustAnimation = createTextureAnimation(dustTexture, cc.dustTexture)
        fireAcrossAnimation = createTextureAnimation(fireAcrossTexture, cc.fireAcrossTexture)
        fireAlongAnimation = createTextureAnimation(fireAlongTexture, cc.fireAlongTexture)
        smokeAnimation = createTextureAnimation(smokeTexture, cc.smokeTexture)
        sparklesAnimation = createTextureAnimation(sparklesTexture, cc.sparklesTexture)
        tankSparklesAnimation = createTextureAnimation(tankSparklesTexture, cc.tankSparklesTexture)

        tracerMaterial = SegmentMaterial(tracerTexture)
        fireStartLightAnimation = LightAnimation(lightingSFXEntity[START_FIRE_LIGHT_ANIMATION_NAME])
        fireLoopLightAnimation = LightAnimation(lightingSFXEntity[LOOP_FIRE_LIGHT_ANIMATION_NAME])
        crumbsMaterial = SpriteMaterial(crumbsTexture)
    }

    /**
     * Releases exactly the eight texture keys acquired in init. Sounds, animations and light
     * animations are not touched here.
     */
    override fun close() {
        registry.release(cc.dustTexture.data)
        registry.release(cc.fireAcrossTexture.data)
        registry.release(cc.smokeTexture.data)
        registry.release(cc.sparklesTexture.data)
        registry.release(cc.fireAlongTexture.data)
        registry.release(cc.tankSparklesTexture.data)
        registry.release(cc.tracerTexture.data)
        registry.release(cc.crumbsTexture.data)
    }
}
