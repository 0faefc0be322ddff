/*
 * Turns one touch that starts on the selector button into a radial choice in the supply popup.
 * activate shows the popup, finds the button's centre in screen coordinates and passes the event
 * on to update. update measures the finger's offset from that centre: inside the button radius it
 * clears the selection, and outside it sends the direction angle to the popup. deactivate presses
 * the chosen supply's key and hides the popup. activate must run first, because it sets
 * centerOffset and selectorRadius, which update reads.
 */
package tanks.client.html5.mobile.hud.input.controls.supplies

import alternativa.ServiceDelegate
import android.graphics.PointF
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.atan2
import tanks.client.html5.mobile.hud.input.AndroidInput
import tanks.client.html5.mobile.hud.input.set
import tanks.client.html5.mobile.hud.input.controls.SingleTouchController

class SupplyPopupController(
        private val selectorButton: ImageView,
        private val popup: SupplyPopup
) : SingleTouchController {

    private val input by ServiceDelegate<AndroidInput>()

    private var selectorRadius = 0f

    private val centerOffset = PointF()
    private val buttonCoordinate = PointF(0f, 0f)
    private val localVector = PointF()

    override fun activate(event: MotionEvent): Boolean {
        // Half the button width is the dead-zone radius, so a 120-pixel button gives 60.
        selectorRadius = selectorButton.width * .5f
        // The on-screen position is looked up once and then reused
        if (buttonCoordinate.x == 0f) {
            val coordinate = IntArray(2)
            selectorButton.getLocationOnScreen(coordinate)
            buttonCoordinate.set(coordinate)
        }
        // The centre is the top-left corner shifted by the radius on both axes.
        centerOffset.set(buttonCoordinate.x + selectorRadius, buttonCoordinate.y + selectorRadius)
        popup.visibility = true
        update(event)
        return true
    }

    override fun update(event: MotionEvent) {
        // rawX and rawY are screen coordinates, the same space that getLocationOnScreen uses.
        localVector.set(event.rawX - centerOffset.x, event.rawY - centerOffset.y)
        if (localVector.length() < selectorRadius) {
            popup.unselect()
        } else {
            // atan2 returns radians in (-π, π]. Screen y grows downward, so positive angles point
            // below the centre.
            val angle = atan2(localVector.y, localVector.x)
            popup.setSelectionAngle(angle)
        }
    }

    override fun deactivate(event: MotionEvent) {
        // Nothing is sent if the finger lifts inside the dead zone or over no sector.
        popup.selectedSupply?.let {
            // A press and a release back to back trigger the key once, when the finger lifts.
            input.setKeyState(it.deviceKey, true)
            input.setKeyState(it.deviceKey, false)
        }
        popup.visibility = false
    }
}
