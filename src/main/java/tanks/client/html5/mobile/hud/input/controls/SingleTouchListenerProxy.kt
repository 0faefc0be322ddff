/*
 * Adapts SingleTouchListener to a SingleTouchController: the controller's activate result decides
 * whether the first touch is captured, and only that touch's moves and release reach it.
 */
package tanks.client.html5.mobile.hud.input.controls

import android.view.MotionEvent

class SingleTouchListenerProxy(private val controller: SingleTouchController) : SingleTouchListener() {

    override fun activate(event: MotionEvent): Boolean {
        return controller.activate(event)
    }

    override fun update(event: MotionEvent) {
        controller.update(event)
    }

    override fun deactivate(event: MotionEvent) {
        controller.deactivate(event)
    }
}
