/*
 * A GL surface that turns raw touch events into manual-control calls on a tank preview controller.
 * A press starts control, each move updates it, and a lift or cancel stops it.
 */
package tanks.client.html5.mobile.lobby.components.lobby.garage

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import tanks.client.html5.mobile.lobby.components.tankpreview.TankPreviewController

/**
 * Touches drive the tank preview. A cancelled gesture stops manual control, as a lifted finger
 * does.
 */
class GarageView(context: Context): GLSurfaceView(context), View.OnTouchListener {

    /**
     * Must be assigned before the first touch arrives, because onTouch reads it unchecked and an
     * unset lateinit throws.
     */
    lateinit var previewController: TankPreviewController

    init {
        // Requests an OpenGL ES 2 context, which has to be done before a renderer is attached to
        // the surface.
        setEGLContextClientVersion(2)
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            // rawX and rawY are screen coordinates, not offsets within this view.
            MotionEvent.ACTION_DOWN -> previewController.startManualControl(event.rawX, event.rawY)
            MotionEvent.ACTION_MOVE -> previewController.updateManualControl(event.rawX, event.rawY)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> previewController.stopManualControl()
        }
        // Returning true consumes every event, including actions not handled above, so the rest of
        // the gesture keeps arriving after ACTION_DOWN.
        return true
    }

}
