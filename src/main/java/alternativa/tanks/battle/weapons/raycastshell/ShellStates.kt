/*
 * Records a shell's flight as a list of control states. start resets the list and the saved
 * origin. updateState overwrites one pending state each step, first committing the previous
 * pending state if the path since the last saved point hits static geometry. getControlStates
 * commits whatever is pending before returning the list. Stored times are relative to the start
 * time.
 */
package alternativa.tanks.battle.weapons.raycastshell

import alternativa.math.Vector3
import alternativa.tanks.World
import alternativa.tanks.physics.TanksCollisionDetector
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellState
import kotlin.math.min

class ShellStates(private val collisionDetector: TanksCollisionDetector) {

    /**
     * Origin for the next collision check and base for elapsed time; it changes only when a
     * committed state is copied into it.
     */
    val lastSavedState: ShellState = ShellState(0, Vector3(), Vector3())

    private val lastKnownState: ShellState = ShellState(0, Vector3(), Vector3())

    private var lastKnownStateAlreadySaved = false

    private var startTime = 0

    private val states: ArrayList<ShellState> = ArrayList()

    companion object {
        // Scratch vector shared by all instances, refilled on each updateState call.
        private val dir: Vector3 = Vector3()
    }

    fun start(currentTime: Int, position: Vector3, direction: Vector3) {
        this.states.clear()
        this.startTime = currentTime
        init(lastSavedState, 0, position, direction)
        // The start state is never added to the list; marking it saved makes saveLastKnownState do
        // nothing until the first updateState.
        lastKnownStateAlreadySaved = true
    }

    // 33 ms is the length of one simulation step
    fun getTimeSinceLastSavedState(simulationStepBeginTime: Int): Int =
            (simulationStepBeginTime + World.PHYSICS_STEP_MS - startTime) - lastSavedState.clientTime

    fun updateState(simulationStepBeginTime: Int, position: Vector3, direction: Vector3, deltaTimeMS: Int = Int.MAX_VALUE) {
        //Проверяем, не столкнулся ли объект
        dir.x = position.x - lastSavedState.position.x
        dir.y = position.y - lastSavedState.position.y
        dir.z = position.z - lastSavedState.position.z
        // dir is the full, unnormalized displacement since the last saved point; on a static hit
        // the previous pending state is committed before it is overwritten below.
        if (collisionDetector.hasStaticHit(lastSavedState.position, dir, 1.0f, 16)) {
            saveLastKnownState()
        }
        val time: Int = simulationStepBeginTime + min(deltaTimeMS, World.PHYSICS_STEP_MS) - startTime
        init(this.lastKnownState, time, position, direction)
        this.lastKnownStateAlreadySaved = false
    }

    fun saveLastKnownState() {
        if (!this.lastKnownStateAlreadySaved) {
            this.states.add(clone(this.lastKnownState))
            copy(this.lastSavedState, this.lastKnownState)
            this.lastKnownStateAlreadySaved = true
        }
    }

    /**
     * Returns the live list, which the next start call clears.
     */
    fun getControlStates(): List<ShellState> {
        saveLastKnownState()
        return states
    }

    private fun init(shellState: ShellState, time: Int, position: Vector3, direction: Vector3) {
        shellState.clientTime = time
        shellState.position.init(position)
        shellState.direction.init(direction)
    }

    private fun copy(target: ShellState, source: ShellState) {
        target.clientTime = source.clientTime
        target.position.init(source.position)
        target.direction.init(source.direction)
    }

    private fun clone(shellState: ShellState): ShellState =
        ShellState(shellState.clientTime, shellState.direction.clone(), shellState.position.clone())

}
