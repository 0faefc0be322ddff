/*
 * Plays a positional sound for a stream weapon while it fires. On StartFireMessage a new 3D sound
 * is created from the audio data given to init, handed to the mobile effect and played. On
 * StopFireMessage or RemoveFromBattleMessage that effect is killed. The effect reads its position
 * through positionProvider. init must run before the first StartFireMessage, because audioData is
 * lateinit.
 */
package alternativa.tanks.battle.weapons.stream.components

import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.MobileSound3DEffect

class StreamWeaponSound : EntityComponent() {

    /**
     * The effect calls positionProvider to place the sound, so the sound follows the muzzle rather
     * than staying where it started.
     */
    private val soundEffect = MobileSound3DEffect(this::positionProvider)

    private lateinit var audioData: AudioData

    private lateinit var gunParamsCalculator: GunParamsCalculator

    fun init(audioData: AudioData) {
        this.audioData = audioData
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(StartFireMessage::class, 0, false) {
            startSound()
        }
        entity.on(StopFireMessage::class, 0, false) {
            stopSound()
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            stopSound()
        }
    }

    private fun startSound() {
        val audio = world.audio
        // A fresh Sound3D is created on every start and passed to the same soundEffect.
        val sound3D = audio.createSound3D(audioData)
        soundEffect.activate(sound3D, world)
        sound3D.play()
    }

    private fun stopSound() = soundEffect.kill()

    /**
     * This fills the vector with the muzzle of barrel 0 only. gunParamsCalculator is set in
     * initComponent, so the effect must not ask for a position before that.
     */
    private fun positionProvider(position: Vector3) {
        position.init(gunParamsCalculator.getBarrelParams(0).muzzlePosition)
    }
}
