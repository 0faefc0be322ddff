/*
 * Base for on-screen input regions whose rectangle is recomputed every frame from layout lambdas
 * and pushed into an InputRect handler. enable registers the handler for pointer input and the
 * control for ticking, and disable undoes both, so a control only responds and resizes while
 * enabled.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.input.InputRect

internal abstract class HudControl<T : InputRect>(val world: World,
                                                  val width: (World) -> Float,
                                                  val height: (World) -> Float,
                                                  val left: (World, Float, Float) -> Float,
                                                  val top: (World, Float, Float) -> Float) : TickFunction {

    abstract val inputHandler: T

    override val tickGroup: TickGroup = TickGroup.BEGIN_FRAME

    fun enable() {
        world.pointerInput.add(inputHandler)
        world.addTickFunction(this)
    }

    fun disable() {
        world.pointerInput.remove(inputHandler)
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val rectWidth = width(world)
        val rectHeight = height(world)
        // Width and height are evaluated first because left and top receive them to anchor against
        // the view's far edges.
        val rectLeft = left(world, rectWidth, rectHeight)
        val rectTop = top(world, rectWidth, rectHeight)

        inputHandler.setRectPositionAndSize(rectLeft, rectTop, rectWidth, rectHeight)

        // Outlines the current rectangle every frame as a debug overlay.
        world.debugDraw.rectangle(rectLeft, rectTop, rectWidth, rectHeight, 0xff00ffff.toInt())
    }
}
