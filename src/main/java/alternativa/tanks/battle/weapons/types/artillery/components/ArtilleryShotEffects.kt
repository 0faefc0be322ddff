/*
 * Plays the artillery turret's sounds and spawns its visual shot effects in response to entity
 * messages. initComponent looks up the gun-parameter calculator, skin and direction provider and
 * subscribes the handlers. startComponent builds the recoil effect from the skin's barrel, so
 * initComponent must run first, and init must supply the sfx data before any handler fires. A
 * charge message starts a charging sound, which a shot or weapon-disabled message kills. Each shot
 * reads the barrel parameters once and hands them to the sound, light and muzzle-flash steps, then
 * adds the recoil effect.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.math.getAsRadians
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.objects.tank.components.WeaponDirectionProvider
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.types.artillery.messages.PlayReloadSoundMessage
import alternativa.tanks.battle.weapons.types.artillery.messages.StartChargeMessage
import alternativa.tanks.battle.weapons.types.artillery.models.sfx.ArtillerySfxData
import alternativa.tanks.battle.weapons.types.artillery.sfx.ArtilleryCannonEffect
import alternativa.tanks.battle.weapons.types.artillery.sfx.ArtilleryFlame
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.sfx.AbstractObject3DPositionProvider
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.MobileSound3DEffect

class ArtilleryShotEffects : EntityComponent() {

    /**
     * Light effects query this provider on every update, so the shot light follows the muzzle
     * while the barrel moves.
     */
    private val muzzlePositionProvider = MuzzlePositionProvider() // Muzzle position
    /**
     * Both mobile sounds get their position from the turret root through
     * turretPositionProviderFun, so they move with the vehicle while playing.
     */
    private val reloadSound = MobileSound3DEffect { turretPositionProviderFun(it) }
    private val chargingSound: MobileSound3DEffect = MobileSound3DEffect { turretPositionProviderFun(it) }
    /**
     * Set only through init; reading it earlier throws, because it is a lateinit property.
     */
    private lateinit var artillerySfxData: ArtillerySfxData
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var artillerySkin: ArtillerySkinComponent
    private lateinit var barrelRecoilEffect: ArtilleryCannonEffect
    private lateinit var directionProvider: WeaponDirectionProvider

    override fun initComponent() {
        gunParamsCalculator = entity[GunParamsCalculator::class]
        artillerySkin = entity[ArtillerySkinComponent::class]
        directionProvider = entity[WeaponDirectionProvider::class]
        entity.on(StartChargeMessage::class) {
            startChargeSound()
        }
        entity.on(ShotMessage::class, handler = ::createShotEffects)
        entity.on(PlayReloadSoundMessage::class) {
            playReloadSound()
        }
        entity.on(WeaponDisabledMessage::class) {
            chargingSound.kill()
        }
    }

    override fun startComponent() {
        val barrel = artillerySkin.barrel
        // One effect instance is built here and added to the world again on every shot.
        barrelRecoilEffect = ArtilleryCannonEffect(barrel)
    }

    fun init(artillerySfxData: ArtillerySfxData) {
        this.artillerySfxData = artillerySfxData
    }

    /**
     * Copies the root object's x, y and z into the caller's vector instead of returning a new one.
     */
    private fun turretPositionProviderFun(position: Vector3) {
        val root = artillerySkin.root
        position.init(root.x, root.y, root.z)
    }

    private fun startChargeSound() {
        // The local name shadows the field: the new sound is handed to the field's mobile effect,
        // which then tracks the turret root.
        val chargingSound = world.audio.createSound3D(artillerySfxData.chargingSound)
        this.chargingSound.activate(chargingSound, world, true)
        chargingSound.play()
    }

    private fun createShotEffects(m: ShotMessage) {
        // Stops the charging sound at the moment the shot fires.
        chargingSound.kill()
        val params = gunParamsCalculator.getBarrelParams()
        playShotSound(m.shotPower, params.muzzlePosition)
        createLightEffect()
        createMuzzleFlash(params)

        world.addGraphicEffect(barrelRecoilEffect)
    }

    /**
     * A camera closer than FAR_SHOT_MIN_DISTANCE gets the positioned near sound. A camera farther
     * away gets the far sound only when power exceeds 0.5 and the angle check passes; otherwise no
     * shot sound plays.
     */
    private fun playShotSound(shotPower: Float, muzzlePosition: Vector3) {
        // Near shot
        if (world.camera.position.distance(muzzlePosition) < FAR_SHOT_MIN_DISTANCE) {
            playNearShotSound(shotPower, muzzlePosition)
        } else if (shotPower > FAR_SHOT_MIN_POWER) {
            // The negated weapon direction must exceed 15 degrees, converted to radians, for the
            // far sound to play.
            val angle = -directionProvider.weaponDirection
            // Is gun directed upwards
            if (angle > FAR_SHOT_MIN_ANGLE) {
                playFarShotSound()
            }
        }
    }

    private fun playNearShotSound(shotPower: Float, position: Vector3) {
        // Determine shot index
        var index = -1
        val length = SHOT_SOUND_BY_POWER.size
        // Picks the first threshold the power does not exceed. For example, power 0.5 skips 0.3
        // and stops at 0.6, giving index 1, while power exactly 0.3 gives index 0.
        for (i in 0 until length) {
            if (shotPower <= SHOT_SOUND_BY_POWER[i]) {
                index = i
                break
            }
        }
        // Create sound
        val shotSound = artillerySfxData.shotSounds[index]
        val sound = world.audio.createSound3D(shotSound)
        sound.setPosition(position.x, position.y, position.z)
        sound.play()
    }

    private fun playFarShotSound() {
        // Unlike the near sound, this sound is created without a 3D variant and no position is set
        // on it.
        val sound = world.audio.createSound(artillerySfxData.farShotSound)
        sound.play()
    }

    private fun createLightEffect() {
        // The effect is taken from the object pool rather than constructed.
        val lightEffect = world.objectPool.getObject(AnimatedLightEffect::class)

        // Init light effect for the vehicle
        lightEffect.init(muzzlePositionProvider, artillerySfxData.shotLightAnimation)
        world.addGraphicEffect(lightEffect)
    }

    private fun createMuzzleFlash(gunParams: GlobalGunParams) {
        // Companion scratch vector, shared by all instances and overwritten on each shot with the
        // reversed elevation axis.
        leftAxis.init(gunParams.elevationAxis).scale(-1f)
        // The three pooled flames share the muzzle position and differ only in direction. Left
        // follows the reversed elevation axis, right follows the elevation axis, and top follows
        // the barrel direction with the extra flag set.
        val leftEffect = world.objectPool.getObject(ArtilleryFlame::class)
        val topEffect = world.objectPool.getObject(ArtilleryFlame::class)
        val rightEffect = world.objectPool.getObject(ArtilleryFlame::class)

        // Left muzzle
        leftEffect.init(gunParams.muzzlePosition, leftAxis, artillerySfxData)

        // Top muzzle
        topEffect.init(gunParams.muzzlePosition, gunParams.direction, artillerySfxData, true)

        // Right muzzle
        rightEffect.init(gunParams.muzzlePosition, gunParams.elevationAxis, artillerySfxData)

        world.addGraphicEffect(topEffect)
        world.addGraphicEffect(leftEffect)
        world.addGraphicEffect(rightEffect)

    }

    private fun playReloadSound() {
        val sound = world.audio.createSound3D(artillerySfxData.reloadSound)
        // Each new reload sound is handed to the same mobile effect, which attaches it to the
        // turret root.
        reloadSound.activate(sound, world, true)
        sound.play()
    }

    private inner class MuzzlePositionProvider : AbstractObject3DPositionProvider() {

        override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
            // Reads fresh barrel parameters on each update instead of keeping the muzzle position
            // from the moment of the shot.
            obj.setPosition(gunParamsCalculator.getBarrelParams().muzzlePosition)
        }
    }

    companion object {
        private const val FAR_SHOT_MIN_DISTANCE = 10000.0f
        private const val FAR_SHOT_MIN_POWER = 0.5f
        /**
         * Upper power bound for each near-shot sound, in ascending order as the first-match search
         * in playNearShotSound requires.
         */
        private val SHOT_SOUND_BY_POWER = floatArrayOf(0.3f, 0.6f, 0.9f, 1.0f)
        private val FAR_SHOT_MIN_ANGLE = getAsRadians(15.0f)
        private val leftAxis = Vector3()
    }
}
