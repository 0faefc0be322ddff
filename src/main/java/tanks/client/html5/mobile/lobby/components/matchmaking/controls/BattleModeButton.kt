/*
 * A centred, clickable text tab whose selected state and white or grey text follow isChosen.
 */
package tanks.client.html5.mobile.lobby.components.matchmaking.controls

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity

/**
 * A battle mode tab of the battles screen; the chosen one is highlighted.
 */
class BattleModeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * update() runs before isChosen's initializer and reads the field's default false, the same
     * value the initializer then stores.
     */
    init {
        gravity = Gravity.CENTER
        isClickable = true
        update()
    }

    var isChosen: Boolean = false
        set(value) {
            field = value
            update()
        }

    private fun update() {
        isSelected = isChosen
        setTextColor(if (isChosen) Color.WHITE else Color.GRAY)
    }
}
