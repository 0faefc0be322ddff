package tanks.client.html5.mobile.hud

import alternativa.tanks.input.DeviceKeyId

import android.view.View

import tanks.client.html5.mobile.hud.input.AndroidInput

/**
 * Turns a view click into a key press on keyId.
 */
class ClickKeyHandler(private val keyId: DeviceKeyId, private val input: AndroidInput) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A click is reported as a key press immediately followed by a release
        input.setKeyState(keyId, true)
        input.setKeyState(keyId, false)
    }
}
