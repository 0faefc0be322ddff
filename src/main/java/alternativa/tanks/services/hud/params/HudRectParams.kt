/*
 * Holds an integer rectangle for one HUD element, with its edges derived from x, y, width and
 * height. The set method posts the update through spaceHandler, so the fields change and layout
 * listeners are notified inside that posted block.
 */
package alternativa.tanks.services.hud.params

import alternativa.tanks.services.hud.HudElementsParams

class HudRectParams : HudElementsParams() {
    var x = 0
        private set

    var y = 0
        private set

    var width = 1
        private set

    var height = 1
        private set

    val left: Int
        get() = x

    val top: Int
        get() = y

    /**
     * This edge is exclusive: x = 10 with width = 5 gives right = 15.
     */
    val right: Int
        get() = x + width

    val bottom: Int
       get() = y + height


    fun set(x: Int, y: Int, width: Int, height: Int) {
        spaceHandler.post {
            this.x = x
            this.y = y
            this.width = width
            this.height = height
            notifyLayoutListeners()
        }
    }
}
