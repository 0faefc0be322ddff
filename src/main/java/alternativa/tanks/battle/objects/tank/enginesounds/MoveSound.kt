/*
 * Plays accel and then the looping move clip. The isPlaying flag makes start and pause no-ops when
 * repeated. Each of them first cancels anything scheduled on both clips, so a quick start and
 * pause cannot leave a stale queued clip.
 */
package alternativa.tanks.battle.objects.tank.enginesounds

import alternativa.audio.sound.Sound3D

class MoveSound(private val accSound: Sound3D, private val moveSound: Sound3D) {

    private var isPlaying: Boolean = false

    fun start() {
        if (isPlaying) return
        isPlaying = true
        moveSound.cancelScheduled()
        accSound.cancelScheduled()
        moveSound.pause()
        accSound.play()
        moveSound.play(accSound.durationInMs - 200, 0, true, 50, moveSound.durationInMs)
    }

    fun pause() {
        if (!isPlaying) return
        isPlaying = false
        accSound.cancelScheduled()
        moveSound.cancelScheduled()
        accSound.pause(0, 1000)
        moveSound.pause(1000, 0)
    }
}
