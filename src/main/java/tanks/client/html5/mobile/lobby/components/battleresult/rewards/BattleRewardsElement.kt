/*
 * A custom ConstraintLayout that inflates a rewards panel into itself. When created from XML, it
 * applies a title text, a title colour and a container background from styled attributes. Setters
 * write experience, crystal and star values into child TextViews, found by id on each call. The
 * star views keep the layout's own visibility until setStars makes them visible, and nothing here
 * hides them again.
 */
package tanks.client.html5.mobile.lobby.components.battleresult.rewards

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tanks.client.html5.mobile.lobby.components.R

class BattleRewardsElement : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet? = null) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.battle_rewards_element, this)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.BattleRewardsElement, 0, 0)
            if (a != null) {
                val text = a.getText(R.styleable.BattleRewardsElement_text)
                if (text != null) {
                    findViewById<TextView>(R.id.title).text = text
                }

                // The title colour is always set, defaulting to white, even when no text attribute
                // was given.
                val color = a.getColor(R.styleable.BattleRewardsElement_color, Color.WHITE)
                findViewById<TextView>(R.id.title).setTextColor(color)

                // The container background is replaced only if one is supplied; otherwise the
                // layout's own background stays.
                val background = a.getDrawable(R.styleable.BattleRewardsElement_background)
                if (background != null) {
                    findViewById<View>(R.id.container).background = background
                }
                a.recycle()
            }
        }
    }

    fun setXp(xp: Int) {
        // The value is written as plain decimal with no grouping, e.g. 1500 becomes "1500".
        findViewById<TextView>(R.id.xp).text = xp.toString()
    }

    fun setCrystal(crystal: Int) {
        findViewById<TextView>(R.id.crystals).text = crystal.toString()
    }

    /**
     * Calling this is the only way the star title, icon and count become visible here.
     */
    fun setStars(star: Int) {
        findViewById<View>(R.id.stars_title).visibility = View.VISIBLE
        findViewById<View>(R.id.stars_icon).visibility = View.VISIBLE

        with(findViewById<TextView>(R.id.stars)) {
            visibility = View.VISIBLE
            text = star.toString()
        }
    }
}
