/*
 * Holds the joystick's centre and its outer and knob radii. The init method posts the update
 * through spaceHandler, which assigns the new values and then notifies layout listeners.
 */
package alternativa.tanks.services.hud.params

import alternativa.tanks.services.hud.HudElementsParams
import android.graphics.PointF

class JoystickParams : HudElementsParams() {

    var joystickRadius = 0f
        private set
    var knobRadius = 0f
        private set
    var joystickPosition: PointF = PointF()
        private set


    fun init(joystickPosition: PointF, joystickRadius: Float, knobRadius: Float) {
        spaceHandler.post {
            // Keeps the caller's PointF object rather than a copy, so later changes to that object
            // show up here.
            this.joystickPosition = joystickPosition
            this.joystickRadius = joystickRadius
            this.knobRadius = knobRadius
            notifyLayoutListeners()
        }
    }
}
