/*
 * Turns a shell's hit messages into effects. Tank hits and static hits both go through explode,
 * and a static hit also leaves a decal at the hit position along the hit direction. explode takes
 * a position provider and an effect from the world's object pool for the sprite, then does the
 * same for the light, initializes them and hands both effects to the world. init must supply the
 * effect data before the first hit message arrives.
 */
package alternativa.tanks.battle.weapons.types.twins.components

import alternativa.math.TWO_PI
import alternativa.math.frandom
import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.twins.TwinsSFXData
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.StaticObject3DPositionProvider

/**
 * Where a twins shell ends: an explosion sprite and its light, and a scorch mark on walls and the
 * ground.
 */
class TwinsShellHitEffectsComponent : EntityComponent() {

    private lateinit var sfxData: TwinsSFXData

    fun init(sfxData: TwinsSFXData) {
        this.sfxData = sfxData
    }

    override fun initComponent() {
        entity.on<TankHitMessage> { explode(it) }
        entity.on<StaticHitMessage> {
            explode(it)
            world.addDecal(it.hitPosition, it.hitDirection, HIT_MARK_RADIUS, sfxData.hitMarkMaterial)
        }
    }

    private fun explode(m: HitMessage) {
        val spritePosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        // Only the sprite's position gets the camera offset; the light below sits at the bare hit
        // point.
        spritePosition.init(m.hitPosition, EXPLOSION_OFFSET_TO_CAMERA)
        val explosion = world.objectPool.getObject(AnimatedSpriteEffect::class)
        // frandom scaled by TWO_PI gives each explosion its own rotation.
        explosion.init(EXPLOSION_SIZE, EXPLOSION_SIZE, sfxData.explosionAnimation, spritePosition, frandom() * TWO_PI)
        world.addGraphicEffect(explosion)

        val lightPosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        lightPosition.init(m.hitPosition)
        val light = world.objectPool.getObject(AnimatedLightEffect::class)
        light.init(lightPosition, sfxData.hitLightingAnimation)
        world.addGraphicEffect(light)
    }

    companion object {
        private const val EXPLOSION_SIZE = 300f
        private const val EXPLOSION_OFFSET_TO_CAMERA = 100f
        private const val HIT_MARK_RADIUS = 60f
    }
}
