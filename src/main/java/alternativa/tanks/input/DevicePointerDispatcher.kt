/*
 * Reports touches starting inside its rectangle as one device pointer's position, held while
 * pressed and released on deactivate.
 */
package alternativa.tanks.input

class DevicePointerDispatcher(val input: Input, private val devicePointer: DevicePointerId) : InputRect() {

    override fun canActivate(x: Float, y: Float): Boolean = rect.contains(x, y)

    override fun activate(x: Float, y: Float): Boolean {
        return (canActivate(x, y)).also {
            if (it) input.setPointerState(devicePointer, x, y, true)
        }
    }

    /**
     * Not bounds-checked: dragging outside the rectangle keeps moving the pointer.
     */
    override fun update(x: Float, y: Float) {
        input.setPointerState(devicePointer, x, y, true)
    }

    override fun deactivate(x: Float, y: Float) {
        input.setPointerState(devicePointer, x, y, false)
    }

}
