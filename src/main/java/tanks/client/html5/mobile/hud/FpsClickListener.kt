/*
 * Turns touches on the FPS view into two hidden gestures. onTouch treats a press released within
 * 200 ms as a click, and onClick opens the aim assist settings when ClickCounter reports the third
 * click. Holding for more than a second while moving shows the debug log view with the local
 * tank's spawn log instead.
 */
package tanks.client.html5.mobile.hud

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

import projects.tanks.battlefield.hud.R
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettingsFragment

class FpsClickListener(private val fragment: BattleFragment) :
        View.OnClickListener, View.OnTouchListener {


    private var touchStartTime: Long = 0

    private val clickCounter = ClickCounter(300)


    override fun onClick(v: View) {
        if (clickCounter.click() == 3) {
            // show aim assist settings
            fragment.fragmentManager.beginTransaction()
                    .replace(R.id.chassisJoystickSettingsFragment, AimAssistSettingsFragment.create(-1))
                    .addToBackStack("AimAssistControlSettings")
                    .commit()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStartTime = SystemClock.uptimeMillis()
            MotionEvent.ACTION_UP -> {
                val touchTime = SystemClock.uptimeMillis() - touchStartTime
                // After a long hold, touchStartTime is Long.MAX_VALUE, so this difference is
                // negative and falls outside 0..200, which keeps the release from also counting as
                // a click.
                if (touchTime in 0..200) {
                    v.performClick()
                }
            }
            MotionEvent.ACTION_MOVE -> if (SystemClock.uptimeMillis() - touchStartTime > 1000) {
                touchStartTime = Long.MAX_VALUE//Avoid double triggering
                with(fragment.view.findViewById<DebugLogView>(R.id.debugLogView)) {
                    setSpawnLog(fragment.state.debugBattleLog.localTankLog)
                    visibility = View.VISIBLE
                }
            }
        }
        // Every touch event is consumed, so clicks reach onClick only through performClick above.
        return true
    }
}
