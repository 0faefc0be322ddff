/*
 * Spawns a muzzle flash sprite and a light effect when the weapon fires, except for a shot flagged
 * as aimed. An AimedShotMessage sets a flag that the next ShotMessage consumes and clears. Because
 * of this, the aimed message has to arrive before its shot message for that shot to skip the
 * effects. Both effects are taken from the world's object pool and follow the muzzle every frame
 * through one shared position provider that reads current barrel parameters. init must supply the
 * effect data before the first ordinary shot.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.components.discrete.AimedShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.shaft.ShaftSFXData
import alternativa.tanks.sfx.AbstractObject3DPositionProvider
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect

class ShaftMuzzleEffects : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var sfxData: ShaftSFXData
    /**
     * Set by an aimed-shot message and cleared by the next shot, so it affects one shot only.
     */
    private var wasAimedShot: Boolean = false

    fun init(sfxData: ShaftSFXData) {
        this.sfxData = sfxData
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(AimedShotMessage::class, 0, false) { wasAimedShot = true }
        entity.on(ShotMessage::class, 0, false) { createEffects() }
    }

    private fun createEffects() {
        // An aimed shot followed by its ShotMessage creates nothing and resets the flag; a second
        // plain ShotMessage then creates both effects.
        if (wasAimedShot) {
            wasAimedShot = false
        } else {
            val muzzleFlash = world.objectPool.getObject(AnimatedSpriteEffect::class)
            muzzleFlash.init(
                    MUZZLE_FLASH_SIZE,
                    MUZZLE_FLASH_SIZE,
                    sfxData.muzzleFlashAnimation,
                    muzzlePositionProvider
            )
            world.addGraphicEffect(muzzleFlash)
            val lightEffect = world.objectPool.getObject(AnimatedLightEffect::class)
            lightEffect.init(muzzlePositionProvider, sfxData.shotLightAnimation)
            world.addGraphicEffect(lightEffect)
        }
    }

    /**
     * One provider instance serves both the flash and the light, so both track the same point.
     */
    private val muzzlePositionProvider = MuzzlePositionProvider()

    private inner class MuzzlePositionProvider : AbstractObject3DPositionProvider() {

        // Called per frame, it keeps the effect 10 units ahead of barrel 0's muzzle along the
        // barrel direction, using the shared scratch vector.
        override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
            val gunParams = gunParamsCalculator.getBarrelParams(0.toByte())
            val position = ShaftMuzzleEffects.position.init(gunParams.muzzlePosition)
            val direction = gunParams.direction
            position.x += direction.x * 10F
            position.y += direction.y * 10F
            position.z += direction.z * 10F
            obj.setPosition(position)
        }
    }

    companion object {
        private const val MUZZLE_FLASH_SIZE: Float = 200F
        private val position = Vector3()
    }

}
