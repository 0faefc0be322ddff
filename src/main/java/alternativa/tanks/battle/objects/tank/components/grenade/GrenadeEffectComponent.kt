/*
 * Drives the sounds and visual effects of a grenade entity through its life, reacting to messages
 * on the entity that carries it. Adding it to the battle resets the bounce count and dispel flag,
 * then plays a launch sound that depends on team relation at the shell's current position. Each
 * shell hit counts a bounce and plays a ricochet sound for early bounces, and a GrenadeDispelled
 * message sets a flag that changes what removal shows. On removal the shell position is stored in
 * explosionPosition, and the component serves as position provider to the sprite animation,
 * placing it toward the camera. initComponent needs a RaycastShell component on the entity, and
 * init must run before any effect or sound.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.objects.tank.grenade.GrenadeSfxData
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.Object3DPositionProvider
import alternativa.tanks.sfx.StaticObject3DPositionProvider
import tanks.client.lobby.redux.battle.hud.TeamRelation

class GrenadeEffectComponent()  : EntityComponent(), Object3DPositionProvider {
    private val explosionPosition = Vector3()

    lateinit var sfxData: GrenadeSfxData
    lateinit var params: GrenadeParams
    /**
     * Called each time a sound is chosen, so the ally or enemy variant follows the relation at
     * that moment.
     */
    lateinit var getTeamRelation: () -> TeamRelation

    fun init(
        sfxData: GrenadeSfxData,
        params: GrenadeParams,
        getTeamRelation: () -> TeamRelation
    ) {
        this.sfxData = sfxData
        this.params = params
        this.getTeamRelation = getTeamRelation
    }

    private lateinit var raycastShell: RaycastShell
    private var hits = 0
    private var dispelled = false

    override fun initComponent() {
        // Fetched once here; every handler below reads the shell's current position from it.
        raycastShell = entity.getComponent(RaycastShell::class)

        entity.on(AddToBattleMessage::class) {
            // Bouncing counter resets every time a projectile added to the battle
            hits = 0
            dispelled = false

            playThrowingSound(raycastShell.currPosition)
        }

        entity.on(RaycastShellHitMessage::class) {
            hits += 1

            // Play the ricochet sound only for the first few bounces
            if (hits < MAX_RICOCHET_SOUND_COUNT) {
                playRicochetSound(it.rayHit.position)
            }
        }
        entity.on(GrenadeDispelled::class) {
            dispelled = true
        }
        entity.on(RemoveFromBattleMessage::class, 100) {
            // Must be set before the animation is created, because updateObjectPosition places the
            // sprite from this field.
            explosionPosition.init(raycastShell.currPosition)
            // A dispelled grenade gets only a sprite at a fifth of the normal size, with no light
            // or explosion sound.
            if (dispelled) {
                showExplosionAnimation(0.2f)
            } else {
                createEffects(raycastShell.currPosition)
            }
        }
    }

    private fun createEffects(position: Vector3) {
        val provider = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        // The light gets its own static provider at the same position with the same camera offset,
        // while the sprite is positioned by this component.
        provider.init(position, EXPLOSION_OFFSET_TO_CAMERA)
        showExplosionAnimation()
        showExplosionLight(provider)
        playExplosionSound(position)
    }

    private fun showExplosionAnimation(scale: Float = 1f) {
        val effect = world.objectPool.getObject(AnimatedSpriteEffect::class)
        effect.init(
            params.explosionEffectSize * scale,
            params.explosionEffectSize * scale,
            sfxData.explosionTextureAnimation,
            this,
            originY = 0.75F
        )
        world.addGraphicEffect(effect)
    }

    private fun showExplosionLight(positionProvider: Object3DPositionProvider) {
        val effect = world.objectPool.getObject(AnimatedLightEffect::class)
        effect.init(positionProvider, sfxData.hitLightAnimation)
        world.addGraphicEffect(effect)
    }

    private fun getThrowingSound(): AudioData {
        return when (getTeamRelation()) {
            TeamRelation.ALLY -> sfxData.allyLaunchSound
            TeamRelation.ENEMY -> sfxData.enemyLaunchSound
        }
    }

    private fun getBounceSound(): AudioData {
        return when (getTeamRelation()) {
            TeamRelation.ALLY -> sfxData.allyBounceSound
            TeamRelation.ENEMY -> sfxData.enemyBounceSound
        }
    }

    private fun playSound(position: Vector3, audioData: AudioData, volume: Float = 1f) {
        val sound = world.audio.createSound3D(audioData, volume).apply {
            this.position = position
        }
        sound.play()
    }

    private fun playThrowingSound(position: Vector3) {
        playSound(position, getThrowingSound(), LAUNCH_SOUND_VOlUME)
    }

    private fun playExplosionSound(position: Vector3) {
        playSound(position, sfxData.explosionSound)
    }

    private fun playRicochetSound(position: Vector3) {
        playSound(position, getBounceSound())
    }

    /**
     * Moves the object EXPLOSION_OFFSET_TO_CAMERA units from the explosion toward the camera; for
     * example, an explosion at the origin and a camera at (0, 0, 220) give the unit vector (0, 0,
     * 1) and place the object at (0, 0, 110).
     */
    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        val cameraPosition = camera.position
        toCamera.x = cameraPosition.x - explosionPosition.x
        toCamera.y = cameraPosition.y - explosionPosition.y
        toCamera.z = cameraPosition.z - explosionPosition.z
        var s = toCamera.x * toCamera.x + toCamera.y * toCamera.y + toCamera.z * toCamera.z
        if (s == 0f) {
            toCamera.x = 1f
        } else {
            s = 1 / Math.sqrt(s.toDouble()).toFloat()
            toCamera.x *= s
            toCamera.y *= s
            toCamera.z *= s
        }
        obj.x = explosionPosition.x + toCamera.x * EXPLOSION_OFFSET_TO_CAMERA
        obj.y = explosionPosition.y + toCamera.y * EXPLOSION_OFFSET_TO_CAMERA
        obj.z = explosionPosition.z + toCamera.z * EXPLOSION_OFFSET_TO_CAMERA
    }

    override fun initPosition(obj: Object3D) {
        // Nothing
    }

    override fun destroy() {
        // Nothing
    }

    companion object {
        /**
         * Scratch vector shared by every instance and overwritten on each position update.
         */
        private val toCamera = Vector3()
        private const val MAX_RICOCHET_SOUND_COUNT = 5
        private const val EXPLOSION_OFFSET_TO_CAMERA = 110f
        private const val LAUNCH_SOUND_VOlUME = 0.5f
    }
}
