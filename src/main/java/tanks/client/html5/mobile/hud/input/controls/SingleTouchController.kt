package tanks.client.html5.mobile.hud.input.controls

import android.view.MotionEvent

/**
 * Handles the one touch that SingleTouchListenerProxy tracks: activate on the first touch, update
 * on each move and deactivate on release.
 */
interface SingleTouchController {
    fun activate(event: MotionEvent): Boolean

    fun update(event: MotionEvent)

    fun deactivate(event: MotionEvent)
}
