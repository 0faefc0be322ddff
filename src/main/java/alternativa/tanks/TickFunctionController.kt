/*
 * Toggles a tick function's registration in the world; the isTicking flag makes repeated enable or
 * disable calls do nothing.
 */
package alternativa.tanks

class TickFunctionController(
        private val func: TickFunction,
        private val world: World
) {

    private var isTicking = false

    fun enable() {
        if (!isTicking) {
            isTicking = true
            world.addTickFunction(func)
        }
    }

    fun disable() {
        if (isTicking) {
            isTicking = false
            world.removeTickFunction(func)
        }
    }

}
