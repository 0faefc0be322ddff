/*
 * Turns a touch that starts inside the activation rectangle into one or two device axis values
 * scaled across a second mapping rectangle, and sets them back to zero on release.
 */
package alternativa.tanks.input

import alternativa.math.mapValue

import android.graphics.RectF

class JoystickDispatcher(
        val input: Input,
        val xAxis: DeviceAxisId? = null,
        val yAxis: DeviceAxisId? = null
) : PointerHandler {

    val activationRect = RectF()
    val rect = RectF()

    fun setBothRects(left: Float, top: Float, right: Float, bottom: Float) {
        activationRect.set(left, top, right, bottom)
        rect.set(left, top, right, bottom)
    }

    override fun canActivate(x: Float, y: Float): Boolean {
        return activationRect.contains(x, y)
    }

    override fun activate(x: Float, y: Float): Boolean {
        return (canActivate(x, y)).also {
            if (it) update(x, y)
        }
    }

    override fun update(x: Float, y: Float) {
        // Range ends sit one unit inside right and bottom; y passes 1 and -1 in reverse order,
        // flipping it relative to x.
        xAxis?.let { input.setAxisValue(it, mapValue(x, rect.left, rect.right - 1f, -1f, 1f)) }
        yAxis?.let { input.setAxisValue(it, mapValue(y, rect.top, rect.bottom - 1f, 1f, -1f)) }
    }

    override fun deactivate(x: Float, y: Float) {
        xAxis?.let { input.setAxisValue(it, 0f) }
        yAxis?.let { input.setAxisValue(it, 0f) }
    }

}
