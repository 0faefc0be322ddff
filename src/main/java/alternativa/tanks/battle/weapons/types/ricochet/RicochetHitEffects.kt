/*
 * Shows hit effects for a ricochet shell. Each bounce off a wall gets a small flash, a light and a
 * sound. A tank or static hit message gets a larger explosion with its own animation, light and
 * sound. Both cases go through play, which takes position providers and effects from the world's
 * object pool, hands them to the world, and plays a new 3D sound at the point. init must supply
 * sfxData before any message arrives.
 */
package alternativa.tanks.battle.weapons.types.ricochet

import alternativa.audio.sound.setPosition
import alternativa.math.TWO_PI
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.isTargetHit
import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellHitDetector
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.ricochet.RicochetSFXData
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.sfx.StaticObject3DPositionProvider

/**
 * A flash, light and sound where the shell bounces off a wall, and an explosion where its flight
 * ends.
 */
class RicochetHitEffects : EntityComponent() {

    private lateinit var sfxData: RicochetSFXData

    fun init(sfxData: RicochetSFXData) {
        this.sfxData = sfxData
    }

    override fun initComponent() {
        // After RaycastShellHitDetector, so a hit that ends the flight is known as such.
        entity.on(RaycastShellHitMessage::class, RaycastShellHitDetector.DETECTOR_PRIORITY - 1) {
            // A ray hit that destroyed the shell or touched a target gets no small flash here.
            // Only a surviving bounce off a non-target does.
            if (!it.shellDestroyed && !it.rayHit.isTargetHit) {
                play(it.rayHit.position, RICOCHET_SIZE, sfxData.ricochetFlashAnimation, sfxData.ricochetLightAnimation, sfxData.ricochetSound)
            }
        }
        entity.on<TankHitMessage> { explode(it) }
        entity.on<StaticHitMessage> { explode(it) }
    }

    private fun explode(m: HitMessage) {
        play(m.hitPosition, EXPLOSION_SIZE, sfxData.explosionTextureAnimation, sfxData.explosionLightAnimation, sfxData.explosionSound)
    }

    private fun play(position: Vector3, size: Float, animation: TextureAnimation, lightAnimation: LightAnimation, sound: AudioData) {
        val spritePosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        // The sprite's position provider gets OFFSET_TO_CAMERA; the light's provider below is
        // placed at the bare hit point.
        spritePosition.init(position, OFFSET_TO_CAMERA)
        val sprite = world.objectPool.getObject(AnimatedSpriteEffect::class)
        // The sprite is square, size by size, and is given a random rotation of up to one full
        // turn.
        sprite.init(size, size, animation, spritePosition, frandom() * TWO_PI)
        world.addGraphicEffect(sprite)

        val lightPosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        lightPosition.init(position)
        val light = world.objectPool.getObject(AnimatedLightEffect::class)
        light.init(lightPosition, lightAnimation)
        world.addGraphicEffect(light)

        // Every call creates a fresh 3D sound placed at the hit point and starts it at once.
        val sound3D = world.audio.createSound3D(sound)
        sound3D.setPosition(position)
        sound3D.play()
    }

    companion object {
        private const val RICOCHET_SIZE = 150f
        private const val EXPLOSION_SIZE = 300f
        private const val OFFSET_TO_CAMERA = 50f
    }
}
