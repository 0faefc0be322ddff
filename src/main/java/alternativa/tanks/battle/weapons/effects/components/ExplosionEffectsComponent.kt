package alternativa.tanks.battle.weapons.effects.components

import alternativa.audio.service.AudioService
import alternativa.math.PIf
import alternativa.math.random
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.weapons.effects.GlobalPositionProvider
import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.LightAnimation

/**
 * Spawns a sprite, a light and a 3D sound at the hit point for both tank and static hits. init
 * must run before the first hit, because the fields it sets are lateinit or zero until then.
 */
class ExplosionEffectsComponent : EntityComponent() {

    private lateinit var explosionLightAnimation: LightAnimation
    private lateinit var explosionTexture: TextureAnimation
    private var explosionSize: Float = 0.0f
    private lateinit var audioData: AudioData
    private var offsetToCamera: Float = 0.0f

    fun init(
        explosionLightAnimation: LightAnimation,
        offsetToCamera: Float,
        explosionTexture: TextureAnimation,
        explosionSize: Float,
        audioData: AudioData
    ) {
        this.explosionLightAnimation = explosionLightAnimation
        this.explosionTexture = explosionTexture
        this.explosionSize = explosionSize
        this.audioData = audioData
        // Every provider this component creates uses this camera offset, so it is fixed here.
        this.offsetToCamera = offsetToCamera
    }

    override fun initComponent() {
        entity.on(TankHitMessage::class, handler = this::createHitEffects)
        entity.on(StaticHitMessage::class, handler = this::createHitEffects)
    }

    private fun createHitEffects(e: HitMessage) {
        // This must come before the effect inits so that both effects start at this hit's
        // position. Each hit gets its own provider.
        val positionProvider = GlobalPositionProvider(offsetToCamera)
        positionProvider.init(e.hitPosition)

        val animatedSpriteEffect = world.objectPool.getObject(AnimatedSpriteEffect::class)

        // Random sprite rotation in [-PI, PI]
        animatedSpriteEffect.init(
            explosionSize,
            explosionSize,
            explosionTexture,
            positionProvider,
            random(-PIf, PIf)
        )

        world.addGraphicEffect(animatedSpriteEffect)

        val animatedLightEffect = world.objectPool.getObject(AnimatedLightEffect::class)

        animatedLightEffect.init(positionProvider, explosionLightAnimation)

        world.addGraphicEffect(animatedLightEffect)

        val sound3D = world.audio.createSound3D(audioData)

        // The sound takes the hit position directly instead of reading it from the hit's
        // provider.
        sound3D.setPosition(e.hitPosition.x, e.hitPosition.y, e.hitPosition.z)
        sound3D.play()

    }
}
