package tanks.client.html5.mobile.hud

import alternativa.tanks.input.DeviceKeyId
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import tanks.client.html5.mobile.hud.input.AndroidInput

internal class ClickAndReleaseKeyHandler(val keyId: DeviceKeyId, val input: AndroidInput) : OnTouchListener {

    /**
     * Always returns true to claim the gesture, so the matching ACTION_UP or ACTION_CANCEL also
     * arrives here; other actions leave the key state unchanged.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            input.setKeyState(keyId, true)
        } else if (event.action == MotionEvent.ACTION_UP) {
            input.setKeyState(keyId, false)
            // Reports the release as a click so accessibility click handling still runs.
            v.performClick()
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // A cancelled touch releases the key too, but is no click.
            input.setKeyState(keyId, false)
        }
        return true
    }
}
