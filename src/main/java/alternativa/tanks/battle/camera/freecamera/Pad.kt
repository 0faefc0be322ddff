package alternativa.tanks.battle.camera.freecamera

import alternativa.tanks.World
import alternativa.tanks.input.DeviceAxisId
import alternativa.tanks.input.JoystickDispatcher

/**
 * Controlling input for pair of axes.
 *
 * Pad has rectangular shape determined by its [width] and [height].
 * If [x] or [y] coordinate is negative then offset is calculated from right and bottom
 * edges of active area (-1 aligns to the edge), otherwise it's treated as offset from left and top edges accordingly.
 */
class Pad(world: World,
          var width: Float,
          var height: Float,
          var x: Float,
          var y: Float,
          xAxis: DeviceAxisId? = null,
          yAxis: DeviceAxisId? = null,
          zIndex: Int = 0)
    : InputElement<JoystickDispatcher>(world, zIndex) {

    override val inputHandler = JoystickDispatcher(world.input, xAxis, yAxis)

    override fun update() {
        val camera = world.camera
        // Right-aligned when x < 0: viewWidth 1280, x -1, width 500 gives left 780, right 1280; x
        // -11 leaves a 10 unit gap.
        val left = if (x >= 0) x else camera.viewWidth + x - width + 1f
        val top = if (y >= 0) y else camera.viewHeight + y - height + 1f
        val right = left + width
        val bottom = top + height
        // Recomputed every tick, so a resized view moves the pad at once.
        inputHandler.setBothRects(left, top, right, bottom)
        world.debugDraw.rectangle(left, top, width, height, 0xFF00FFFF.toInt())
    }
}
