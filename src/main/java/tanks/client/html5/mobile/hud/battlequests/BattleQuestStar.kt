/*
 * Draws a quest star that can sit still as a filled star or play a completion effect. It inflates
 * its own layout and looks up three image layers: the filled star, a glow and a circle. Setting
 * fired shows or hides the filled star at once. fire() hides it, runs chained glow and circle
 * animations, and shows it again at the end.
 */
package tanks.client.html5.mobile.hud.battlequests

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import projects.tanks.battlefield.hud.R
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.lazyView
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible

class BattleQuestStar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val firedStar by lazyView<ImageView>(R.id.firedStar)
    private val glow by lazyView<ImageView>(R.id.glow)
    private val circle by lazyView<ImageView>(R.id.circle)

    var fired = false
        set(value) {
            field = value
            // Only the filled layer changes here. No animation starts, so fire() must be called on
            // its own to play the effect.
            firedStar.visible(value)
        }

    init {
        inflate(context, R.layout.battle_quest_star, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on attach because the parent chain exists only once the view is in a
        // hierarchy. The circle grows to 3.3 times its size and would otherwise be cut off.
        disableClipOnParents(this)
    }

    fun fire() {
        glow.apply {
            alpha = 0.3f
            scaleX = 1.6f
            scaleY = 1.6f
        }
        firedStar.hide()
        glow.show()
        glow.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(200)
            .withEndAction {
                // The circle fades from 0.7 to 0 over 500 ms. The glow collapses and regrows after
                // a 150 ms delay, ending at 350 ms, when the filled star reappears. The glow is
                // hidden at 500 ms.
                circle.apply {
                    alpha = 0.7f
                    show()
                }
                glow.apply {
                    scaleX = 0f
                    scaleY = 0f
                }
                circle.animate()
                    .scaleX(3.3f)
                    .scaleY(3.3f)
                    .alpha(0f)
                    .setDuration(500)
                    .withEndAction {
                        glow.nonDisplay()
                    }
                glow.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setStartDelay(150)
                    .setDuration(200)
                    .withEndAction {
                        firedStar.show()
                    }
            }
    }

    // Lets the animations draw outside the bounds of this view and all of its ancestors.
    private fun disableClipOnParents(v: View) {
        // The walk stops at a detached view or at the first parent that is not a View.
        if (v.parent == null) {
            return
        }
        if (v is ViewGroup) {
            val vg = v
            vg.clipChildren = false
            vg.clipToPadding = false
        }
        if (v.parent is View) {
            disableClipOnParents(v.parent as View)
        }
    }
}
