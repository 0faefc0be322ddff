package tanks.client.html5.mobile.lobby.components.garage.component

import android.content.res.Resources
import android.widget.ImageView

import tanks.client.html5.mobile.lobby.components.R

class PentaBar(val imageView: ImageView) {
    val theme: Resources.Theme = imageView.context.resources.newTheme()

    init {
        this.theme.applyStyle(R.style.garage_pentabar_default, false)
    }

    fun setLevel(bar: Int, level: Int): PentaBar{
        // Applies each step from 1 to level with force, so later steps override earlier ones. A
        // level below 1 applies nothing.
        for (i in 1..level) {
            this.theme.applyStyle(barLevels[Pair(bar, i)] ?: 0, true)
        }
        return this
    }

    fun draw() {
        // The drawable resolves against this theme, so call this after setLevel.
        imageView.setImageDrawable(imageView.context.resources.getDrawable(R.drawable.garage_pentabar, theme))
    }

}
