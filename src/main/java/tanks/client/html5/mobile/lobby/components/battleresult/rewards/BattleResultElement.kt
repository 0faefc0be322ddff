/*
 * A custom ConstraintLayout that inflates a reward-result row into itself and offers setters that
 * write a name, a count and visibility flags into its child views. When built from XML attributes,
 * it reads an icon resource and a text from styled attributes and applies them. It then gives the
 * flash image a random rotation. Every setter looks up its child view by id on each call, so the
 * inflate in the constructor must run before any setter is used.
 */
package tanks.client.html5.mobile.lobby.components.battleresult.rewards

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.Random
import tanks.client.android.ui.extension.visible
import tanks.client.html5.mobile.lobby.components.R

class BattleResultElement : ConstraintLayout {
    /**
     * This is looked up on each access, not cached, so it only resolves after the layout has been
     * inflated.
     */
    val icon: ImageView get() = findViewById(R.id.icon)

    /**
     * Passes null attrs, so instances created in code skip the attribute reading and the flash
     * rotation.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet? = null) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this makes the inflated views children of this layout, which is what every
        // findViewById call relies on.
        inflater.inflate(R.layout.battle_rewards_result_element, this)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.BattleResultElement, 0, 0)
            if (a != null) {
                // This defaults to 0 when the icon attribute is absent.
                val icon = a.getResourceId(R.styleable.BattleResultElement_icon, 0)
                this.icon.setImageResource(icon)

                val text = a.getText(R.styleable.BattleResultElement_text)
                if (text != null) {
                    setName(text.toString())
                }

                // This returns the TypedArray to the system, so it must come after all the reads.
                a.recycle()
            }

            // nextInt(180) gives a whole-degree rotation from 0 to 179.
            findViewById<ImageView>(R.id.flash).rotation = Random().nextInt(180).toFloat()
        }
    }

    fun setTopVisibility(visibility: Boolean) {
        findViewById<View>(R.id.top1).visible(visibility)
    }

    fun setName(name: String) {
        findViewById<TextView>(R.id.name).text = name
    }

    fun setCount(count: Number) {
        // A Float is shown with two decimals, e.g. 3.14159f becomes "3.14", using the default
        // locale's separator. Other Number types use toString, e.g. 7 becomes "7".
        findViewById<TextView>(R.id.count).text =
                if (count is Float) String.format("%.2f", count) else count.toString()
    }

    fun setBracketsVisibility(visibility: Boolean) {
        // The brackets and the flash are always shown or hidden together.
        findViewById<View>(R.id.brackets).visible(visibility)
        findViewById<ImageView>(R.id.flash).visible(visibility)
    }
}
