/*
 * Colors a level indicator by styling a private theme. The constructor creates a fresh theme from
 * the ImageView's resources and applies the default pentabar style. setLevel layers per-bar level
 * styles on top, and draw resolves the garage_pentabar drawable against that theme and sets it on
 * the view. setLevel returns this so calls can chain before draw; styles only accumulate, so
 * nothing lowers a bar on the same instance.
 */
package tanks.client.html5.mobile.lobby.components.garage.component

import android.content.res.Resources
import android.widget.ImageView

import tanks.client.html5.mobile.lobby.components.R

class PentaBar(val imageView: ImageView) {
    val theme: Resources.Theme = imageView.context.resources.newTheme()

    init {
        this.theme.applyStyle(R.style.garage_pentabar_default, false)
    }

    /**
     * Applies the styles for levels 1 through level in order, with force true so each one
     * overrides the one before. For example, setLevel(2, 3) applies 2_1, 2_2 and 2_3. A level of 0
     * or less applies nothing, and pairs absent from barLevels pass style id 0.
     */
    fun setLevel(bar: Int, level: Int): PentaBar{
        for (i in 1..level) {
            this.theme.applyStyle(barLevels[Pair(bar, i)] ?: 0, true)
        }
        return this
    }

    fun draw() {
        imageView.setImageDrawable(imageView.context.resources.getDrawable(R.drawable.garage_pentabar, theme))
    }

}

/**
 * Keys are (bar, level) pairs covering bars 1 to 5 and levels 1 to 4.
 */
private val barLevels = mapOf(
    (1 to 1) to R.style.garage_pentabar_level_1_1,
    (1 to 2) to R.style.garage_pentabar_level_1_2,
    (1 to 3) to R.style.garage_pentabar_level_1_3,
    (1 to 4) to R.style.garage_pentabar_level_1_4,

    (2 to 1) to R.style.garage_pentabar_level_2_1,
    (2 to 2) to R.style.garage_pentabar_level_2_2,
    (2 to 3) to R.style.garage_pentabar_level_2_3,
    (2 to 4) to R.style.garage_pentabar_level_2_4,

    (3 to 1) to R.style.garage_pentabar_level_3_1,
    (3 to 2) to R.style.garage_pentabar_level_3_2,
    (3 to 3) to R.style.garage_pentabar_level_3_3,
    (3 to 4) to R.style.garage_pentabar_level_3_4,

    (4 to 1) to R.style.garage_pentabar_level_4_1,
    (4 to 2) to R.style.garage_pentabar_level_4_2,
    (4 to 3) to R.style.garage_pentabar_level_4_3,
    (4 to 4) to R.style.garage_pentabar_level_4_4,

    (5 to 1) to R.style.garage_pentabar_level_5_1,
    (5 to 2) to R.style.garage_pentabar_level_5_2,
    (5 to 3) to R.style.garage_pentabar_level_5_3,
    (5 to 4) to R.style.garage_pentabar_level_5_4
)
