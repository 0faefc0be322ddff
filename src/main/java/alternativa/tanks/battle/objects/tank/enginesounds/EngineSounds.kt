/*
 * Drives a tank's three engine clips as one unit. setState maps each state to stop, idle, move or
 * turn. These split playback between an IdleSound on the idle clip and a MoveSound that chains
 * accel into move. Position updates go to all three clips. destroy releases the clips, so no other
 * call should follow it.
 */
package alternativa.tanks.battle.objects.tank.enginesounds

import alternativa.audio.sound.Sound3D
import alternativa.math.Vector3

class EngineSounds(val idle: Sound3D,
                   val accel: Sound3D,
                   val move: Sound3D,
                   private val isLocal: Boolean) {

    /**
     * Starts as SILENT, so a first setState(SILENT) does nothing. A repeated state is ignored, so
     * the clips are not restarted on every tick.
     */
    private var state: EngineSoundsState = EngineSoundsState.SILENT

    private val idleSound: IdleSound = IdleSound(idle, 1f, 1f)
    private val moveSound: MoveSound = MoveSound(accel, move)

    fun setState(state: EngineSoundsState) {
        if (this.state != state) {
            this.state = state
            when (state) {
                EngineSoundsState.SILENT -> stop()
                EngineSoundsState.IDLE -> idle()
                EngineSoundsState.MOVING -> move()
                EngineSoundsState.TURNING -> turn()
            }
        }
    }

    fun stop() {
        idleSound.pause()
        moveSound.pause()
    }

    fun idle() {
        idleSound.idle()
        moveSound.pause()
    }

    fun move() {
        idleSound.pause()
        moveSound.start()
    }

    fun turn() {
        idleSound.turn()
        moveSound.pause()
    }

    fun setPosition(position: Vector3) {
        idle.setPosition(position.x, position.y, position.z)
        move.setPosition(position.x, position.y, position.z)
        accel.setPosition(position.x, position.y, position.z)
    }

    fun destroy() {
        idle.release()
        accel.release()
        move.release()
    }
}
