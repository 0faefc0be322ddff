/*
 * Makes smooth scrolls take SCROLL_MILLISECONDS_PER_INCH ms per inch of travel.
 */
package tanks.client.html5.mobile.lobby.components.announcement

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class AnnouncementSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 320 dpi this gives 2000 / 320 = 6.25 ms per pixel.
        return SCROLL_MILLISECONDS_PER_INCH.toFloat() / displayMetrics.densityDpi
    }
}
