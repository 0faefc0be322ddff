/*
 * Drives the machine gun's sound and graphic effects from fire messages, aiming messages and the
 * spinner's spin state. Message handlers only set flags and the current hit target, while each
 * fixed-step tick reads `spinner.spinState` and `fireStarted`, picks a sound phase, and either
 * keeps the shot and fire-light effects running at full spin or stops them. Target updates follow
 * the first tank hit or fall back to a raycast against static geometry, and the static hit effect
 * is added or killed as the hit moves between tank and ground. `init` must run before
 * `initComponent`, which reads `machineGunCC` and `sfxData`.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.effects.AnimatedOmniLightEffect
import alternativa.tanks.battle.weapons.effects.GlobalPositionProvider
import alternativa.tanks.battle.weapons.effects.LocalPositionProvider
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.machinegun.components.MachineGunSpinner
import alternativa.tanks.battle.weapons.types.machinegun.components.TargetsUpdatedMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.stream.TargetHitPosition
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC

class MachineGunEffects : EntityComponent(), TickFunction {

    companion object {
        /**
         * Passed as the first argument to the `GlobalPositionProvider` that places the static hit
         * effect.
         */
        private const val HIT_EFFECT_OFFSET_TO_CAMERA = 50f
    }


    private lateinit var machineGunCC: MachineGunCC

    private lateinit var spinner: MachineGunSpinner

    private lateinit var turret: TurretComponent

    /**
     * Set once the loop shoot sound has played at full spin, so that releasing fire picks the end
     * sound over the end-fail sound; cleared only when the spin reaches exactly zero.
     */
    private var wasShooting = false

    private lateinit var soundManager: MachineGunSoundEffects

    private lateinit var turretSkin: CommonTurretSkinComponent

    private lateinit var muzzlePositionProvider: LocalPositionProvider

    private lateinit var shotEffect: MachineGunShotEffect

    private lateinit var sfxData: MachineGunSFXData

    /**
     * Set and cleared by the Start/Stop fire messages and sampled on every tick.
     */
    private var fireStarted = false
    /**
     * Reset on each fire start, so the first full-spin tick without a `TargetsUpdatedMessage` aims
     * once along the barrel direction.
     */
    private var aimed = false

    private lateinit var fireLightEffect: AnimatedOmniLightEffect

    /**
     * The hit effect's position provider holds this same vector, so overwriting it in
     * `setTargetPosition` moves the effect without re-creating it.
     */
    private val targetPosition = Vector3()
    private val rayHit = RayHit()

    /**
     * These two flags remember the previous hit, so the static hit effect is added only on a
     * change from no hit or a tank hit to a static hit.
     */
    private var hasHit = false
    private var isHitInTank = false

    private lateinit var staticHitEffect: MachineGunHitEffect

    private lateinit var gunParamsCalculator: GunParamsCalculator

    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    /**
     * Must be called before `initComponent`, because the lateinit fields set here are read there.
     */
    fun init(machineGunCC: MachineGunCC, sfxData: MachineGunSFXData) {
        this.machineGunCC = machineGunCC
        this.sfxData = sfxData
    }
    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        spinner = entity.getComponent(MachineGunSpinner::class)
        turret = entity.getComponent(TurretComponent::class)
        turretSkin = entity.getComponent(CommonTurretSkinComponent::class)
        // Only the first muzzle of the turret descriptor is used for the fire light.
        muzzlePositionProvider = LocalPositionProvider(turretSkin.root, turret.descriptor.muzzles[0])
        shotEffect = MachineGunShotEffect(turretSkin.root, sfxData, gunParamsCalculator)
        fireLightEffect = AnimatedOmniLightEffect(muzzlePositionProvider,
                sfxData.fireStartLightAnimation,
                sfxData.fireLoopLightAnimation)
        soundManager = MachineGunSoundEffects(world, turretSkin.root, sfxData, machineGunCC.spinUpTime, world.audio)
        staticHitEffect = MachineGunHitEffect(GlobalPositionProvider(HIT_EFFECT_OFFSET_TO_CAMERA, targetPosition), sfxData)
        entity.on(StartFireMessage::class, 0, false) {
            fireStarted = true
            aimed = false
        }
        entity.on(StopFireMessage::class, 0, false) { fireStarted = false }
        // Ticking is tied to battle membership; on removal all effects and sounds are also
        // stopped.
        entity.on(AddToBattleMessage::class, 0, false) { world.addTickFunction(this) }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            world.removeTickFunction(this)
            stopEffects()
        }
        // `stopShootingEffects` already clears the target with `isDummyShot` false, so the shot
        // effect receives a second clear with `isDummyShot` true.
        entity.on(DummyShotMessage::class, 0, false) {
            stopShootingEffects()
            clearTargetPosition(true)
        }
        entity.on(TargetsUpdatedMessage::class, 0, false) {
            aimed = true
            if (it.targets.isNotEmpty()) {
                // Only the first target is used, and it is cast to `TargetHitPosition`; an empty
                // list falls back to a raycast along the reported direction.
                setTargetPosition((it.targets[0] as TargetHitPosition).hitPosition, true)
            } else {
                staticAim(it.direction)
            }
        }
    }

    // Casts a ray against static geometry to place the hit effect when no tank is targeted
    private fun staticAim(direction: Vector3) {
        val barrelOrigin = gunParamsCalculator.getBarrelParams().barrelOrigin
        rayHit.clear()
        // On a hit, the ray's contact point becomes a non-tank target; on a miss, the target is
        // cleared and the hit effect is killed.
        if (world.collisionDetector.raycastStatic(barrelOrigin, direction, 1000000f, 16, rayHit)) {
            setTargetPosition(rayHit.position, false)
        } else {
            clearTargetPosition(false)
            staticHitEffect.kill()
        }
        // `rayHit` is a reused field, so it is cleared on both sides of the cast to keep stale
        // contact data out of later calls.
        rayHit.clear()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        update(spinner.spinState, fireStarted)
    }

    private fun setTargetPosition(position: Vector3, isTank: Boolean) {
        // For example, a static hit after a tank hit adds the effect, a static hit after a static
        // hit leaves it running, and any tank hit kills it.
        if (!isTank && (!hasHit || isHitInTank)) {
            world.addGraphicEffect(staticHitEffect)
        } else if (isTank) {
            staticHitEffect.kill()
        }
        hasHit = true
        isHitInTank = isTank
        targetPosition.init(position)
        soundManager.playHitSound(position, isTank)
        shotEffect.setTargetPosition(position, isTank)
    }

    private fun clearTargetPosition(isDummyShot: Boolean) {
        hasHit = false
        soundManager.stopHitSounds()
        shotEffect.clearTargetPosition(isDummyShot)
    }

    private fun update(state: Float, isShooting: Boolean) {
        // This is an exact float comparison, so the shooting effects start only once the spinner
        // reports exactly 1.0.
        val isFullSpin = state == 1.0f
        if (isFullSpin && !aimed) {
            aimed = true
            staticAim(gunParamsCalculator.getBarrelParams().direction)
        }
       playSound(state, isShooting)
        if (isFullSpin) {
            updateEffectsForShooting()
        } else {
            stopShootingEffects()
        }
    }

    /**
     * While firing, full spin loops the shoot sound and partial spin plays the spin-up sound from
     * an offset; for example, a spinUpTime of 1000 at state 0.4 gives 400. When not firing, zero
     * spin silences everything, and otherwise the end or end-fail sound plays depending on
     * `wasShooting`.
     */
    private fun playSound(state: Float, isShooting: Boolean) {
        if (isShooting) {
            if (state == 1.0f) {
                soundManager.playShootSound()
                wasShooting = true
            } else {
                soundManager.playBeginSound((machineGunCC.spinUpTime * state).toInt())
            }
        } else if (state == 0.0f) {
            wasShooting = false
            soundManager.stopSound()
        } else if (wasShooting) {
            soundManager.playEndSound()
        } else {
            soundManager.playEndFailSound()
        }
    }

    private fun updateEffectsForShooting() {
        createShotEffect()
        createFireLightEffect()
    }

    private fun createShotEffect() {
        // This runs every full-spin tick, and the `isAlive` check keeps the effect from being
        // added again while it is still playing.
        if (!shotEffect.isAlive()) {
            world.addGraphicEffect(shotEffect)
        }
    }

    private fun createFireLightEffect() {
        if (!fireLightEffect.isAlive()) {
            world.addGraphicEffect(fireLightEffect)
        }
    }

    private fun stopShootingEffects() {
        clearTargetPosition(false)
        stopMuzzleFlashGraphicEffect()
        stopFireLightEffect()
        staticHitEffect.kill()
    }

    private fun stopMuzzleFlashGraphicEffect() {
        shotEffect.stop()
    }

    private fun stopFireLightEffect() {
        fireLightEffect.stop()
    }

    /**
     * Unlike `stopShootingEffects`, this also stops all sounds; it is used when the tank leaves
     * the battle.
     */
    private fun stopEffects() {
        stopShootingEffects()
        soundManager.stopSounds()
    }

}
