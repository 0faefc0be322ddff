/*
 * Advances the tank preview's view angle once per display frame through Choreographer callbacks
 * and passes it to CommonTankPreview.update. The angle moves in one of three states: a slow idle
 * spin that speeds up to a fixed rate, direct dragging from touch input, and an exponential
 * slowdown after release that falls back to the idle spin. Touch handling calls
 * startManualControl, then updateManualControl, then stopManualControl. updatesEnabled starts and
 * stops the frame loop.
 */
package tanks.client.html5.mobile.lobby.components.tankpreview

import android.content.res.Resources
import android.graphics.PointF
import android.os.SystemClock
import android.view.Choreographer

class TankPreviewController(private val tankPreview: CommonTankPreview) : Choreographer.FrameCallback {
    var updatesEnabled = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    // Resets the clock so the first frame after enabling does not count the paused
                    // time as elapsed.
                    lastTime = SystemClock.uptimeMillis()
                }

                // Prevents a second registration while a callback from an earlier enable is still
                // pending.
                if (value && !callbackHasBeenPosted) {
                    callbackHasBeenPosted = true
                    Choreographer.getInstance().postFrameCallback(this)
                }
            }
        }
    private var callbackHasBeenPosted = false // true, если FrameCallback текущего состояния уже зарегистрирован в Choreographer
    private var angularSpeed = 0f
    var viewAngle = 0f
    private var lastTime: Long = 0
    private var state = PreviewState.IDLE_ROTATION
    private val lastTouch = PointF()
    private var manualAngleDelta = 0f

    companion object {
        /**
         * 5 degrees per second in radians, about 0.087 rad/s. The idle spin speeds up toward this
         * at 5 degrees per second squared.
         */
        private val FREE_ROTATION_ANGULAR_SPEED = 5f / 180f * Math.PI.toFloat()
        /**
         * Upper limit, in radians per second, on the speed carried over from a drag.
         */
        private const val MAX_ANGULAR_SPEED = 35f
        private val ANGULAR_ACCELERATION = 5f / 180f * Math.PI.toFloat()

        private val density = Resources.getSystem().displayMetrics.densityDpi
        /**
         * 0.4π, about 1.257 radians of rotation per centimetre of finger travel.
         */
        private val radiansPerCm = (4f * Math.PI).toFloat() / 10f
    }

    override fun doFrame(frameTimeNanos: Long) {
        // Cleared first because the loop only continues by reposting, so turning updates off stops
        // it after the current frame.
        callbackHasBeenPosted = false

        if (updatesEnabled) {
            callbackHasBeenPosted = true
            Choreographer.getInstance().postFrameCallback(this)

            val deltaTime = getDeltaTime()

            when (state) {
                PreviewState.IDLE_ROTATION, PreviewState.DECELERATION -> {
                    viewAngle += angularSpeed * deltaTime
                    updateAngularSpeed(deltaTime)
                }

                PreviewState.MANUAL_ROTATION -> {
                    viewAngle += manualAngleDelta
                    // The drag speed is kept so the rotation carries on after release. The
                    // accumulated delta is used up on each frame.
                    angularSpeed = (manualAngleDelta / deltaTime).coerceIn(-MAX_ANGULAR_SPEED, MAX_ANGULAR_SPEED)
                    manualAngleDelta = 0f
                }
            }

            tankPreview.update(viewAngle)
        }
    }

    fun startManualControl(touchX: Float, touchY: Float) {
        state = PreviewState.MANUAL_ROTATION
        manualAngleDelta = 0f
        lastTouch.set(touchX, touchY)
    }

    fun updateManualControl(touchX: Float, touchY: Float) {
        // A drag to the left gives a positive deltaX and raises the angle.
        val deltaX = lastTouch.x - touchX
        lastTouch.set(touchX, touchY)
        // Pixels divided by dpi give inches, and inches times 2.54 give cm. At 160 dpi, a 100 px
        // drag is 1.5875 cm, about 2.0 rad.
        val cmDelta = deltaX * 2.54f / density
        manualAngleDelta += radiansPerCm * cmDelta
    }

    fun stopManualControl() {
        state = PreviewState.DECELERATION
    }

    private fun updateAngularSpeed(dt: Float) {
        when (state) {
            PreviewState.DECELERATION -> if (Math.abs(angularSpeed) > 0.02f) { // Почти 0
                // Multiplying by e^-dt halves the speed about every 0.69 s, whatever the frame
                // rate.
                angularSpeed *= Math.exp(-dt.toDouble()).toFloat()
            } else {
                angularSpeed = 0f
                // Below 0.02 rad/s the spin drops to zero and the idle spin starts speeding up
                // again from there.
                state = PreviewState.IDLE_ROTATION
            }

            // Going from 0 to the idle speed takes about one second, and the speed is then capped.
            PreviewState.IDLE_ROTATION -> if (angularSpeed < FREE_ROTATION_ANGULAR_SPEED) {
                angularSpeed += ANGULAR_ACCELERATION * dt
                if (angularSpeed > FREE_ROTATION_ANGULAR_SPEED) {
                    angularSpeed = FREE_ROTATION_ANGULAR_SPEED
                }
            }

            else -> {
            }
        }
    }

    private fun getDeltaTime(): Float {
        val time = SystemClock.uptimeMillis()
        // Time comes from uptimeMillis, not frameTimeNanos, and is converted to seconds.
        val deltaTime = (time - lastTime) / 1000f
        lastTime = time
        return deltaTime
    }

    enum class PreviewState {
        IDLE_ROTATION, DECELERATION, MANUAL_ROTATION
    }
}
