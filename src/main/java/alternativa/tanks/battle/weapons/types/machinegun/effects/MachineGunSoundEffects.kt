/*
 * Drives the machine gun's firing sounds as a small state machine. Each play method switches to
 * its state and starts that state's clip only when the state actually changes, so callers can
 * repeat it every frame. The clip for the current state lives in one MobileSound3DEffect tied to
 * the turret, which is replaced on each change and killed by stopSound or stopSounds. Hit sounds
 * go through a separate MachineGunHitSoundEffect. The barrel time given to playBeginSound later
 * sets where the fail clip starts.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects

import alternativa.audio.service.AudioService
import alternativa.audio.sound.Sound3D
import alternativa.audio.sound.setPosition
import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.World
import alternativa.tanks.sfx.MobileSound3DEffect

class MachineGunSoundEffects(
    private val world: World,
    private val turret: Object3D,
    private val sfx: MachineGunSFXData,
    private var barrelAccelTime: Int,
    private val audioService: AudioService
) {
    /**
     * Latest barrel time given to playBeginSound; playEndFailSound reads it to pick its start
     * offset.
     */
    private var barrelTime = 0
    enum class MachineGunSoundType {
        INACTIVE_STATE,
        BEGIN_STATE,
        SHOOT_STATE,
        END_STATE,
        END_FAIL_STATE
    }

    private var currentState: MachineGunSoundType = MachineGunSoundType.INACTIVE_STATE

    /**
     * One effect reused for every state's clip; its position callback passes the vector it
     * receives to turret.getPosition.
     */
    private var currentSoundEffect: MobileSound3DEffect = MobileSound3DEffect { cameraPosition ->
        turret.getPosition(
            cameraPosition
        )
    }
    private var hitSoundEffect: MachineGunHitSoundEffect = MachineGunHitSoundEffect(sfx, audioService)


    fun playBeginSound(barrelTime:Int) {
        // Разгон ствола
        if (currentState != MachineGunSoundType.BEGIN_STATE) {
            currentState = MachineGunSoundType.BEGIN_STATE
             // Skips the first BEGIN_SOUND_LENGTH - barrelAccelTime ms of the clip: with
             // barrelAccelTime 2000 it starts 1520 ms in.
             createSoundEffect(sfx.turbineStartSound, BEGIN_SOUND_LENGTH - barrelAccelTime)
            // The chain clip is a one-shot sound placed at the turret's position at this moment
            // and kept in no field, so stopSound and stopSounds do not reach it.
            val sound: Sound3D = audioService.createSound3D(sfx.chainStartSound, VOLUME)
            sound.setPosition(turret.position)
            sound.play(startOffsetInMs = START_SOUND_START_TIME)
        }
        // Updated on every call, even when the state stays the same.
        this.barrelTime = barrelTime
    }

    fun playShootSound() {
        // Стрельба
        if (currentState != MachineGunSoundType.SHOOT_STATE) {
            currentState = MachineGunSoundType.SHOOT_STATE
             // Looped, so it plays until another state replaces it or it is killed.
             createSoundEffect(sfx.shootSound, SHOOT_SOUND_START_TIME, true)
        }
    }

    fun playEndSound() {
        // Конец стрельбы
        if (currentState != MachineGunSoundType.END_STATE) {
            currentState = MachineGunSoundType.END_STATE
            createSoundEffect(sfx.shootEndSound, END_SOUND_START_TIME)
        }
    }

    fun playEndFailSound() {
        // Неудачный конец стрельбы
        if (currentState != MachineGunSoundType.END_FAIL_STATE) {
            currentState = MachineGunSoundType.END_FAIL_STATE
            // The less the barrel had spun up, the later the fail clip starts: barrelAccelTime
            // 2000 with barrelTime 1500 gives 527 ms, and barrelTime 0 gives 2027 ms.
            createSoundEffect(sfx.longFailSound, barrelAccelTime - barrelTime + END_FAIL_SOUND_START_TIME)
        }
    }

    fun stopSound() {
        // Бездействие
        if (currentState != MachineGunSoundType.INACTIVE_STATE) {
            currentState = MachineGunSoundType.INACTIVE_STATE
            stopCurrentSound()
        }
    }

    /**
     * Отпускает текущий звук, создает и воспроизводит новый.
     */
    private fun createSoundEffect(audioData: AudioData, startTime: Int, loop: Boolean = false) {
        val sound = createSound3D(audioData)
        currentSoundEffect.activate(sound, world)
        sound.play(startOffsetInMs = startTime, isLooping = loop)
    }

    fun playHitSound(position: Vector3, isTank: Boolean) {
        hitSoundEffect.setTarget(position, isTank)
    }

    /**
     * Kills the current and hit sounds but leaves currentState as it is.
     */
    fun stopSounds() {
        stopCurrentSound()
        stopHitSounds()
    }

    fun stopHitSounds() {
        hitSoundEffect.stop()
    }

    private fun createSound3D(sound: AudioData): Sound3D {
        return audioService.createSound3D(sound, VOLUME)
    }

    private fun stopCurrentSound() {
        currentSoundEffect.kill()
    }

    companion object {
        private const val VOLUME = 0.7f
        private const val BEGIN_SOUND_LENGTH = 3520
        private const val START_SOUND_START_TIME = 115
        private const val SHOOT_SOUND_START_TIME = 80
        private const val END_SOUND_START_TIME = 100
        private const val END_FAIL_SOUND_START_TIME = 27
    }
}
