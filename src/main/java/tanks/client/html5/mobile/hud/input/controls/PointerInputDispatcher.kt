/*
 * Forwards multi-touch events from a view to AndroidInput, giving each Android pointer id its own
 * DevicePointer slot. A press marks that pointer active, a lift marks it inactive, a move
 * re-reports every pointer and a cancel ends them all. Coordinates are relative to the touched
 * view, and every event is consumed so the view keeps receiving the gesture.
 */
package tanks.client.html5.mobile.hud.input.controls

import alternativa.tanks.input.DevicePointer
import alternativa.tanks.input.DevicePointerId
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import tanks.client.html5.mobile.hud.input.AndroidInput

class PointerInputDispatcher(private val input: AndroidInput) : View.OnTouchListener {

    /**
     * Indexed by the Android pointer id, so only ids 0 to 9 have a slot.
     */
    private val pointers = arrayOf(
            DevicePointer.POINTER_0, DevicePointer.POINTER_1, DevicePointer.POINTER_2, DevicePointer.POINTER_3,
            DevicePointer.POINTER_4, DevicePointer.POINTER_5, DevicePointer.POINTER_6, DevicePointer.POINTER_7,
            DevicePointer.POINTER_8, DevicePointer.POINTER_9)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // actionMasked drops the pointer index bits, so secondary presses and lifts match
        // POINTER_DOWN and POINTER_UP.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> handleActionDown(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> handleActionUp(event)
            MotionEvent.ACTION_MOVE -> handleActionMove(event)
            // Android cancels the touch when the touched view is removed: every pointer ends as on a lift.
            MotionEvent.ACTION_CANCEL -> for (i in 0 until event.pointerCount) input.setPointerState(pointers[event.getPointerId(i)], event.getX(i), event.getY(i), false)
        }
        // always consume event
        return true
    }

    private fun handleActionDown(event: MotionEvent) {
        // actionIndex names the one pointer that went down. The others are left unchanged until
        // the next move.
        val i = event.actionIndex
        val id = event.getPointerId(i)
        input.setPointerState(pointers[id], event.getX(i), event.getY(i), true)
    }

    private fun handleActionUp(event: MotionEvent) {
        val i = event.actionIndex
        val id = event.getPointerId(i)
        input.setPointerState(pointers[id], event.getX(i), event.getY(i), false)
    }

    private fun handleActionMove(event: MotionEvent) {
        // handle all active pointers
        for (i in 0 until event.pointerCount) {
            val id = event.getPointerId(i)
            input.setPointerState(pointers[id], event.getX(i), event.getY(i), true)
        }
    }

}
