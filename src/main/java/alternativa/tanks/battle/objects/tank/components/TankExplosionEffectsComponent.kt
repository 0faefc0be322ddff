/*
 * Plays the tank's death explosion. It watches ClientTankStateMessage and explodes only when a
 * tank that was alive becomes DEAD. The explosion is three square sprite animations (smoke, shock
 * wave and flame), an animated light and a 3D sound, all taken from the hull's body position. init
 * must supply the animations, light and sound before any death arrives.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.ExplosionData
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.sfx.StaticObject3DPositionProvider
import alternativa.tanks.engine3d.TextureAnimation

/**
 * Blows the tank up when it dies: flame, shock wave and smoke sprites, a flash of light and the
 * explosion sound, all at the hull's position.
 */
class TankExplosionEffectsComponent : EntityComponent() {

    private lateinit var explosionData: ExplosionData
    private lateinit var lightAnimation: LightAnimation
    private lateinit var explosionSound: AudioData
    /**
     * True after the last state message was ACTIVE or SEMI_ACTIVE.
     */
    private var alive = false

    fun init(explosionData: ExplosionData, lightAnimation: LightAnimation, explosionSound: AudioData) {
        this.explosionData = explosionData
        this.lightAnimation = lightAnimation
        this.explosionSound = explosionSound
    }

    override fun initComponent() {
        entity.on(ClientTankStateMessage::class) {
            val wasAlive = alive
            alive = it.state == ClientTankState.ACTIVE || it.state == ClientTankState.SEMI_ACTIVE
            // Only a change from alive to DEAD blows the tank up. DEAD_PHANTOM, a repeated DEAD,
            // or a DEAD for a tank never seen alive all skip the effects.
            if (wasAlive && it.state == ClientTankState.DEAD) {
                explode()
            }
        }
    }

    private fun explode() {
        val position = getComponent<TankBodyComponent>().body.state.position
        // Sprite sizes are 700 for smoke, 800 for the shock wave and 600 for the flame, each used
        // for both width and height.
        addSprite(explosionData.smokeAnimation, SMOKE_SIZE, position)
        addSprite(explosionData.shockWaveAnimation, SHOCK_WAVE_SIZE, position)
        addSprite(explosionData.flameAnimation, FLAME_SIZE, position)
        val lightPosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        // The light gets its own pooled position provider with the same OFFSET_TO_CAMERA of 100 as
        // the sprites.
        lightPosition.init(position, OFFSET_TO_CAMERA)
        val light = world.objectPool.getObject(AnimatedLightEffect::class)
        light.init(lightPosition, lightAnimation)
        world.addGraphicEffect(light)
        // The sound is placed at the hull's coordinates at the moment of death.
        world.audio.createSound3D(explosionSound).apply { setPosition(position.x, position.y, position.z) }.play()
    }

    /**
     * Takes a pooled position provider and a pooled sprite effect for each sprite, and hands the
     * sprite to the world's graphic effects.
     */
    private fun addSprite(animation: TextureAnimation, size: Float, position: Vector3) {
        val spritePosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        spritePosition.init(position, OFFSET_TO_CAMERA)
        val sprite = world.objectPool.getObject(AnimatedSpriteEffect::class)
        sprite.init(size, size, animation, spritePosition)
        world.addGraphicEffect(sprite)
    }

    companion object {
        private const val FLAME_SIZE = 600f
        private const val SHOCK_WAVE_SIZE = 800f
        private const val SMOKE_SIZE = 700f
        private const val OFFSET_TO_CAMERA = 100f
    }
}
