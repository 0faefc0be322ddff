/*
 * Shows the explosion of an artillery shell: a sprite animation, an animated light and a 3D sound.
 * A scorch decal is added only when the shell hits static geometry. Both shell messages lead to
 * the same effects; a hit explodes at the hit point, and a self-destruct explodes wherever the
 * shell is at that moment. `init` must supply the assets before either message arrives, because
 * the fields are lateinit.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.audio.sound.setPosition
import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.isStaticHit
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.SelfDestructMessage
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.sfx.StaticObject3DPositionProvider
import tanks.material.paint.texture.SingleTextureMaterial

class ArtilleryShellExplosionEffects : EntityComponent() {
    private lateinit var explosionMarkMaterial: SingleTextureMaterial
    private lateinit var explosionSound: AudioData
    private lateinit var lightAnimation: LightAnimation
    private lateinit var explosionTextureAnimation: TextureAnimation
    private lateinit var raycastShell: RaycastShell

    fun init(
        explosionTextureAnimation: TextureAnimation,
        lightAnimation: LightAnimation,
        explosionSound: AudioData,
        explosionMarkMaterial: SingleTextureMaterial
    ) {
        this.explosionTextureAnimation = explosionTextureAnimation
        this.lightAnimation = lightAnimation
        this.explosionSound = explosionSound
        this.explosionMarkMaterial = explosionMarkMaterial
    }

    override fun initComponent() {
        // The shell component is looked up once here because only the self-destruct path needs its
        // position.
        raycastShell = entity.getComponent<RaycastShell>()
        entity.on<RaycastShellHitMessage> {
            val rayHit = it.rayHit
            createEffects(rayHit.position)
            // The mark needs a surface and a hit direction, so hits on non-static bodies get the
            // explosion but no decal.
            if (rayHit.isStaticHit) {
                createHitMark(rayHit.position, it.hitDirection)
            }
        }
        entity.on<SelfDestructMessage> {
            // A self-destruct has no ray hit, so it gets no direction and no decal, only the
            // effects at the shell's current position.
            createEffects(raycastShell.currPosition)
        }
    }

    private fun createEffects(position: Vector3) {
        showExplosionAnimation(position)
        showExplosionLight(position)
        playExplosionSound(position)
    }

    private fun showExplosionAnimation(position: Vector3) {
        // The position provider and the effect both come from the world's object pool, and each is
        // initialised before it is added.
        val positionProvider = world.objectPool.getObject<StaticObject3DPositionProvider>()
        positionProvider.init(position, EXPLOSION_OFFSET_TO_CAMERA)
        val effect = world.objectPool.getObject<AnimatedSpriteEffect>()
        // The sprite is square, 1500 by 1500. The trailing 0.75f is passed through unchanged, next
        // to two zero arguments.
        effect.init(EXPLOSION_EFFECT_SIZE, EXPLOSION_EFFECT_SIZE, explosionTextureAnimation, positionProvider, 0f, 0f,
                0.75f)
        world.addGraphicEffect(effect)
    }

    private fun showExplosionLight(position: Vector3) {
        val positionProvider = world.objectPool.getObject<StaticObject3DPositionProvider>()
        positionProvider.init(position)
        val effect = world.objectPool.getObject<AnimatedLightEffect>()
        effect.init(positionProvider, lightAnimation)
        world.addGraphicEffect(effect)
    }

    private fun playExplosionSound(position: Vector3) {
        // The sound is created and positioned at the explosion before `play`, so it starts from
        // the right place.
        world.audio.createSound3D(explosionSound).run {
            setPosition(position)
            play()
        }
    }

    private fun createHitMark(hitPosition: Vector3, direction: Vector3) {
        // The decal uses a fixed radius of 550, which does not depend on the explosion sprite
        // size.
        world.addDecal(hitPosition, direction, EXPLOSION_MARK_RADIUS, explosionMarkMaterial)
    }

    companion object {
        private const val EXPLOSION_MARK_RADIUS = 550f
        private const val EXPLOSION_EFFECT_SIZE = 1500f
        private const val EXPLOSION_OFFSET_TO_CAMERA = 110f
    }
}
