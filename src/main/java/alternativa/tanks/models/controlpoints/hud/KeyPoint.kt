/*
 * Tracks one control point's capture progress on a scale from -100 to 100, where blue is positive
 * and red is negative, and drives the point's view and sounds from it. The server either sets a
 * capture state or sends a progress value with a speed. A fixed-step updater moves the server
 * progress forward by that speed and eases the client progress toward it. A per-frame tick after
 * physics then passes the client progress to the view and picks a sound. The constructor registers
 * both tick functions and places the view in the world.
 */
package alternativa.tanks.models.controlpoints.hud

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.models.controlpoints.sound.KeyPointSoundEffects
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState

/**
 * Состояние контрольной точки.
 *
 * @param name наименование контрольной точки.
 * *
 * @param position позиция точки в мире.
 */
class KeyPoint(val name: String, val position: Vector3, world: World, private val soundEffects: KeyPointSoundEffects, private val view: KeyPointView) : TickFunction {

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    private val fixedStepUpdater = FixedStepUpdater()

    var captureState = ControlPointState.NEUTRAL
        private set
    /**
     * A zero count lets udpateClientProgress snap the progress to neutral.
     */
    var tanksCount = 0
    private var serverProgress: Float = 0f
    private var clientProgress: Float = 0f
    private var progressSpeed: Float = 0f

    private var updateForced: Boolean = false

    init {
        world.addTickFunction(this)
        world.addTickFunction(fixedStepUpdater)
        view.addToWorld(world, position)
    }

    /**
     * An owned state sets both progress values to plus or minus 100 and stops the speed. A neutral
     * state clears progress only when no tanks are on the point.
     */
    fun setCaptureState(state: ControlPointState) {
        this.captureState = state
        updateForced = false
        if (captureState == ControlPointState.NEUTRAL) {
            view.becomeNeutral()
            if (tanksCount == 0) {
                serverProgress = 0f
                clientProgress = 0f
                progressSpeed = 0f
            }
        } else {
            if (captureState == ControlPointState.BLUE) {
                view.becomeBlue()
                serverProgress = MAX_PROGRESS
            } else {
                view.becomeRed()
                serverProgress = -MAX_PROGRESS
            }
            clientProgress = serverProgress
            progressSpeed = 0f
        }
    }

    fun setServerProgressData(serverProgress: Float, progressSpeed: Float) {
        this.serverProgress = serverProgress
        this.progressSpeed = progressSpeed
    }

    /**
     * Writes the point's position into v, raised by 350 on z.
     */
    fun readPosition(v: Vector3) {
        v.init(position)
        v.z += 350f
    }

    fun reset() {
        tanksCount = 0
        serverProgress = 0f
        clientProgress = 0f
        progressSpeed = 0f
        captureState = ControlPointState.NEUTRAL
        view.becomeNeutral()
        soundEffects.stopSound()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        view.update(clientProgress)
        updateSound()
    }

    private inner class FixedStepUpdater : TickFunction {
        override val tickGroup = TickGroup.FIXED_TIME_STEP

        override fun tick(time: Int, deltaMillis: Int) {
            updateServerProgress(deltaMillis)
            udpateClientProgress()
        }
    }

    /**
     * Progress is not clamped here. For example, a speed of 10 with a 33 ms step adds 0.33.
     * updateForced is set once the absolute value reaches 100 and is cleared only by
     * setCaptureState.
     */
    fun updateServerProgress(deltaMillis: Int) {
        if (progressSpeed != 0f) {
            serverProgress += progressSpeed * deltaMillis / 1000f
            if (!updateForced && reachedMaximumProgress()) {
                updateForced = true
            }
        }
    }

    fun udpateClientProgress() {
        // Covers 95% of the remaining gap each step, then clamps to plus or minus 100. For
        // example, client 0 and server 40 gives 38.
        val nextProgress = (clientProgress + (serverProgress - clientProgress) * 0.95f).coerceIn(-MAX_PROGRESS, MAX_PROGRESS)
        // With no tanks, a step that reaches or crosses zero resets everything to neutral. For
        // example, client 5 and server -10 gives -9.25, the product is negative, so all values
        // become 0.
        if (tanksCount == 0 && clientProgress * nextProgress <= 0f) {
            serverProgress = 0f
            clientProgress = 0f
            progressSpeed = 0f
        } else {
            clientProgress = nextProgress
        }
    }

    private fun reachedMaximumProgress() = Math.abs(serverProgress) >= MAX_PROGRESS

    private fun updateSound() {
        when {
            // The activation sound plays when progress moves away from zero, or starts from zero
            // with a speed. The deactivation sound plays when progress moves back toward zero.
            // Otherwise the sound stops.
            clientProgress * progressSpeed > 0f || (clientProgress == 0f && progressSpeed != 0f) -> {
                soundEffects.playActivationSound(position)
            }
            clientProgress * progressSpeed < 0f -> {
                soundEffects.playDeactivationSound(position)
            }
            else -> {
                soundEffects.stopSound()
            }
        }
    }

    companion object {
        private const val MAX_PROGRESS = 100f
    }
}
