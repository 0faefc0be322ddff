/*
 * Shows a rocket explosion when the shell hits something or self-destructs. On a hit it places an
 * animated sprite, an animated light and a 3D sound at the hit point, plus a decal when the hit is
 * static. On self-destruct it plays the same three at the shell's current position with no decal.
 * Sprite, light and their position providers are taken from the world's object pool.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.audio.sound.setPosition
import alternativa.math.TWO_PI
import alternativa.math.Vector3
import alternativa.math.frandom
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

class StrikerRocketExplosionEffects : EntityComponent() {

    /**
     * Explosion sounds; the shell id picks one, so at least one entry is needed or the modulo
     * divides by zero.
     */
    private lateinit var explosionAudioDatas: Array<AudioData>
    private var explosionOffsetToCamera: Float = 0f
    private var explosionSpriteSize: Float = 0f
    private lateinit var explosionTextureAnimation: TextureAnimation
    private lateinit var lightAnimation: LightAnimation

    private lateinit var raycastShell: RaycastShell
    private var explosionMarkSize: Float = 0f
    private lateinit var explosionMarkMaterial: SingleTextureMaterial

    /**
     * Must run before any hit or self-destruct message arrives, since the handlers read these
     * lateinit fields.
     */
    fun init(
            explosionSpriteSize: Float,
            explosionTextureAnimation: TextureAnimation,
            explosionOffsetToCamera: Float,
            lightAnimation: LightAnimation,
            explosionAudioDatas: Array<AudioData>,
            explosionMarkMaterial: SingleTextureMaterial,
            explosionMarkSize: Float
    ) {
        this.explosionSpriteSize = explosionSpriteSize
        this.explosionTextureAnimation = explosionTextureAnimation
        this.explosionOffsetToCamera = explosionOffsetToCamera
        this.lightAnimation = lightAnimation
        this.explosionAudioDatas = explosionAudioDatas
        this.explosionMarkMaterial = explosionMarkMaterial
        this.explosionMarkSize = explosionMarkSize
    }

    override fun initComponent() {
        // Looked up once here; the self-destruct handler reads its current position and the sound
        // picks its clip by its shell id.
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.on(RaycastShellHitMessage::class, 0, false) {
            val rayHit = it.rayHit
            createEffects(rayHit.position)
            // Only static hits leave a mark, laid along the hit direction.
            if (rayHit.isStaticHit) {
                createHitMark(rayHit.position, it.hitDirection)
            }
        }
        entity.on(SelfDestructMessage::class, 0, false) {
            createEffects(raycastShell.currPosition)
        }
    }

    private fun createEffects(position: Vector3) {
        showExplosionAnimation(position)
        showExplosionLight(position)
        playExplosionSound(position)
    }

    private fun showExplosionAnimation(position: Vector3) {
        val spritePosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        // The sprite's provider also gets explosionOffsetToCamera, while the light's provider gets
        // the bare point.
        spritePosition.init(position, explosionOffsetToCamera)
        val explosionEffect = world.objectPool.getObject(AnimatedSpriteEffect::class)
        // Gives each explosion sprite its own random starting rotation, scaled by TWO_PI.
        val initialRotationAngle = frandom() * TWO_PI
        explosionEffect.init(explosionSpriteSize, explosionSpriteSize, explosionTextureAnimation, spritePosition, initialRotationAngle)
        world.addGraphicEffect(explosionEffect)
    }

    private fun showExplosionLight(position: Vector3) {
        val lightPosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        lightPosition.init(position)
        val light = world.objectPool.getObject(AnimatedLightEffect::class)
        light.init(lightPosition, lightAnimation)
        world.addGraphicEffect(light)
    }

    private fun playExplosionSound(position: Vector3) {
        val id = raycastShell.shellId
        // The same shell id always gives the same clip: with three clips, ids 0, 1, 2, 3 pick
        // clips 0, 1, 2, 0.
        val data = explosionAudioDatas[id % explosionAudioDatas.size]
        val sound3D = world.audio.createSound3D(data)
        sound3D.setPosition(position)
        sound3D.play()
    }

    private fun createHitMark(hitPosition: Vector3, direction: Vector3) {
        // The decal uses the configured mark size and material at the hit point.
        world.addDecal(hitPosition, direction, explosionMarkSize, explosionMarkMaterial)
    }
}
