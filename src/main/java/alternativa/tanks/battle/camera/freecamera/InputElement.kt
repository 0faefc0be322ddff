package alternativa.tanks.battle.camera.freecamera

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.input.PointerHandler

/**
 * Visual representation of input device control that also creates and manages
 * its input handler.
 */
abstract class InputElement<T : PointerHandler>(val world: World,
                                                val zIndex: Int) : TickFunction {

    /**
     * Runs at frame start, so pad rectangles follow the current view size before input is read.
     */
    override val tickGroup = TickGroup.BEGIN_FRAME

    abstract val inputHandler: T

    /**
     * Registers the handler at zIndex for pointer input and starts per-frame updates; disable
     * undoes both.
     */
    fun enable() {
        world.pointerInput.add(inputHandler, zIndex)
        world.addTickFunction(this)
    }

    fun disable() {
        world.pointerInput.remove(inputHandler)
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) = update()

    /**
     * Called before rendering a frame to debug draw control appearance and update its state.
     */
    protected abstract fun update()
}
