package tanks.client.html5.mobile.hud

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Shows the local tank's spawn log over the battle, one entry a line.
 */
class DebugLogView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun setSpawnLog(log: List<String>) {
        text = log.joinToString("\n")
    }
}
