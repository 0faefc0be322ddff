package tanks.client.html5.mobile.hud.input.controls

import android.view.MotionEvent
import android.view.View

/**
 * A listener for touch event, which accepts only one touch gadget.
 */
abstract class SingleTouchListener : View.OnTouchListener {
    private var curPointerId = NONE

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only the first pointer in the event is inspected.
        val id = event.getPointerId(0)
        // event.action is used unmasked, so extra fingers' POINTER_DOWN and POINTER_UP match no
        // branch and are ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                if (curPointerId == NONE && activate(event))
                    curPointerId = id
            MotionEvent.ACTION_MOVE ->
                if (curPointerId == id)
                    update(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (curPointerId != NONE) {
                    // Cleared before deactivate runs, so the listener is free again even if
                    // deactivate throws.
                    curPointerId = NONE
                    deactivate(event)
                }
        }
        // True while a touch is tracked, so the view keeps receiving the gesture. A rejected DOWN
        // returns false.
        return curPointerId != NONE
    }

    protected open fun update(event: MotionEvent) {}

    /**
     * Invokes when the first touch point is appeared on the control.
     * @param event the event from view, which received the touch event.
     * @return `true` to activate the associated touch point, otherwise - `false`.
     */
    protected abstract fun activate(event: MotionEvent): Boolean

    /**
     * Invokes when the active touch point is disappeared from the control.
     * @param event the event from view, which received the touch event.
     */
    protected abstract fun deactivate(event: MotionEvent)

    companion object {
        private const val NONE = -1
    }
}
