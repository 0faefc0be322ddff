package alternativa.tanks.display.usertitle.title.progressbar

import alternativa.tanks.display.ProgressBar

/**
 * A bar of a tank's title, health or weapon, in the title's bar size.
 */
class UserTitleProgressBar(color: Int, backColor: Int) : ProgressBar(WIDTH, HEIGHT, color, backColor) {

    companion object {
        const val WIDTH = 100f
        const val HEIGHT = 8f
    }
}
