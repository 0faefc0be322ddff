/*
 * Plays one looping clip at one of two volumes, idle or turn; EngineSounds passes 1f for both.
 * start skips replaying a clip that is already playing, so only the volume changes.
 */
package alternativa.tanks.battle.objects.tank.enginesounds

import alternativa.audio.sound.Sound3D

class IdleSound(private val sound: Sound3D, private val idleGain: Float, private val turnGain: Float) {

    fun idle() {
        setGain(idleGain)
        start()
    }

    fun turn() {
        start()
        setGain(turnGain)
    }

    private fun start() {
        if (sound.isPlaying) return
        sound.play(0, 0, true, 50, sound.durationInMs - 50)
    }

    private fun setGain(gainValue: Float) {
        sound.volume = gainValue
    }

    fun pause() {
        sound.pause()
    }
}
