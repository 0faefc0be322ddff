/*
 * Presses one device key when a touch starts inside its rectangle and releases it on deactivate;
 * movement is ignored.
 */
package alternativa.tanks.input

open class KeyDispatcher(private val input: Input, private val deviceKey: DeviceKeyId) : InputRect() {

    override fun canActivate(x: Float, y: Float): Boolean = rect.contains(x, y)

    override fun activate(x: Float, y: Float): Boolean {
        return (canActivate(x, y)).also {
            if (it) input.setKeyState(deviceKey, true)
        }
    }

    /**
     * Sliding off the rectangle does not release the key.
     */
    override fun update(x: Float, y: Float) {}

    override fun deactivate(x: Float, y: Float) {
        input.setKeyState(deviceKey, false)
    }

}
