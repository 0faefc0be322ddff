package tanks.client.html5.mobile.lobby.components.friends

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import tanks.client.android.ui.extension.visibleOrGone

/**
 * A top entry of the friends menu: its title, a short info text (such as "12/50"), a counter that
 * shows only while above zero, and a drop-down mark for menus with more entries.
 */
class FriendsMenuItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val infoView = TextView(context)
    private val counterView = TextView(context)
    private val dropDownView = TextView(context).apply { text = "\u25BC" }

    var text: CharSequence = ""
        set(value) { field = value; update() }

    var textInfo: String = ""
        set(value) { field = value; update() }

    var counter: Int = 0
        set(value) { field = value; update() }

    var chosen: Boolean = false
        set(value) { field = value; update() }

    var showDropDownButton: Boolean = false
        set(value) { field = value; update() }

    // After the properties, so that update() finds them set.
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        listOf(titleView, infoView, counterView, dropDownView).forEach {
            it.setPadding(8, 0, 8, 0)
            addView(it)
        }
        counterView.setTextColor(Color.RED)
        update()
    }

    private fun update() {
        titleView.text = text
        titleView.setTextColor(if (chosen) Color.WHITE else Color.GRAY)
        isSelected = chosen
        infoView.text = textInfo
        infoView.visibleOrGone(textInfo.isNotEmpty())
        counterView.text = counter.toString()
        counterView.visibleOrGone(counter > 0)
        dropDownView.visibleOrGone(showDropDownButton)
    }
}
