/*
 * Plays the Striker weapon's 3D sounds in response to entity messages. Each shot plays at the
 * muzzle of the firing barrel, and a looping aiming sound follows the tank while it locks on. A
 * short cue plays when the lock completes or the target is lost. init must supply the audio data
 * before any message arrives, and initComponent looks up the gun and tank physics components
 * before it registers the handlers. The single looping sound lives in aimingSound, and the
 * weapon-disabled, stop-aiming, lock-complete and target-lost handlers all kill it.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.audio.sound.setPosition
import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.types.striker.messages.LockCompleteMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StartLockingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StopAimingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.TargetLostMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.MobileSound3DEffect

class StrikerSoundEffects : EntityComponent() {
  /**
   * The effect gets its position from soundPositionProvider, so the aiming loop keeps moving with
   * the tank's interpolated position.
   */
  private val aimingSound = MobileSound3DEffect(this::soundPositionProvider)

  private lateinit var gunParamsCalculator: GunParamsCalculator
  private lateinit var tankPhysicsComponent: TankPhysicsComponent

  /**
   * This counter cycles through shotSounds: with three sounds, shots 0, 1, 2 and 3 use entries 0,
   * 1, 2 and 0.
   */
  private var shotCounter: Int = 0
  private lateinit var shotSounds: Array<AudioData>
  private lateinit var aimingSoundData: AudioData
  private lateinit var aimingCompleteSoundData: AudioData
  private lateinit var targetLostSoundData: AudioData

  fun init(
    shotSounds: Array<AudioData>,
    aimingSoundData: AudioData,
    aimingCompleteSoundData: AudioData,
    targetLostSoundData: AudioData
  ) {
    this.shotSounds = shotSounds
    this.aimingSoundData = aimingSoundData
    this.aimingCompleteSoundData = aimingCompleteSoundData
    this.targetLostSoundData = targetLostSoundData
  }

  override fun initComponent() {
    // Both lookups run here rather than in init, because the handlers below and the position
    // provider read these fields.
    gunParamsCalculator = entity.getComponent<GunParamsCalculator>()
    tankPhysicsComponent = entity.getComponent<TankPhysicsComponent>()

    entity.on(WeaponDisabledMessage::class) { aimingSound.kill() }
    entity.on(ShotMessage::class) { playShotSound(it.barrelIndex) }

    entity.on(StartLockingMessage::class) { playAimingSound() }
    entity.on(StopAimingMessage::class) { aimingSound.kill() }
    entity.on(LockCompleteMessage::class) { lockComplete() }
    entity.on(TargetLostMessage::class) { targetLost() }
  }

  private fun soundPositionProvider(position: Vector3) {
    position.init(tankPhysicsComponent.interpolatedPosition)
  }

  private fun playShotSound(barrelIndex: Byte) {
    // The barrel index comes from the ShotMessage, so each barrel's shot sounds at its own muzzle.
    val barrelOrigin = gunParamsCalculator.getBarrelParams(barrelIndex)
    val sound = world.audio.createSound3D(shotSounds[shotCounter++ % shotSounds.size], 0.8f)
    sound.setPosition(barrelOrigin.muzzlePosition)
    sound.play()
  }

  private fun playAimingSound() {
    val sound = world.audio.createSound3D(aimingSoundData)
    // Handing the sound to aimingSound before play lets any later kill stop the loop.
    aimingSound.activate(sound, world)
    sound.play(isLooping = true)
  }

  private fun lockComplete() {
    aimingSound.kill()
    val sound = world.audio.createSound3D(aimingCompleteSoundData)
    // The cue is placed once at the tank's current position and does not follow the tank
    // afterwards.
    sound.setPosition(tankPhysicsComponent.interpolatedPosition)
    sound.play()
  }

  private fun targetLost() {
    // The loop is killed first, so the aiming sound never overlaps the target-lost cue.
    aimingSound.kill()
    val sound = world.audio.createSound3D(targetLostSoundData)
    sound.setPosition(tankPhysicsComponent.interpolatedPosition)
    sound.play()
  }
}
