/*
 * Container that adds each title icon's sprite as a child once, then on each align call lays the
 * visible sprites out in a row centred on the container. The row runs along the camera's
 * horizontal right vector, and each sprite's position is scaled by its own screenSpaceZ.
 */
package alternativa.tanks.display.usertitle.title.suppliesbar

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.display.usertitle.component.UserTitleIcon
import kotlin.math.sqrt

class SuppliesBar constructor(private val titleIcons: List<UserTitleIcon>, private val iconWidth: Float) :
        Object3DContainer() {

    init {
        var i = 0
        val s = titleIcons.size
        while (i < s) {
            addChild(titleIcons[i].sprite)
            i++
        }
    }

    fun align(camera: GameCamera) {
        var count = 0
        var i = 0
        val s = titleIcons.size
        while (i < s) {
            if (titleIcons[i].sprite.visible) {
                count++
            }
            i++
        }
        // Вычисление оси X
        val forward = camera.forwardAxis
        val up = Vector3.Z_AXIS
        // right = forward × Z; when the camera looks straight up or down this is zero, and the X
        // axis is used instead.
        right.x = forward.y * up.z - forward.z * up.y
        right.y = forward.z * up.x - forward.x * up.z
        right.z = forward.x * up.y - forward.y * up.x
        var sqLen = right.x * right.x + right.y * right.y + right.z * right.z
        if (sqLen == 0.0f) {
            right.x = 1f
        } else {
            sqLen = 1f / sqrt(sqLen)
            right.x *= sqLen
            right.y *= sqLen
            right.z *= sqLen
        }

        // Centres the row: with 3 visible icons and iconWidth 10, the offsets are -10, 0 and 10;
        // hidden icons take no slot.
        var offset = -(count - 1) * iconWidth / 2
        i = 0
        val n = titleIcons.size
        while (i < n) {
            val icon = titleIcons[i].sprite
            if (icon.visible) {
                icon.x = right.x * offset * icon.screenSpaceZ
                icon.y = right.y * offset * icon.screenSpaceZ
                offset += iconWidth
            }
            i++
        }
    }

    private companion object {
        /**
         * One scratch vector shared by every SuppliesBar and overwritten by each align call.
         */
        private val right = Vector3()
    }
}
