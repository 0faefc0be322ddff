/*
 * Key dispatcher that also reports press and release to a callback, true after a successful
 * activate and false after every deactivate.
 */
package alternativa.tanks.input

open class KeyDispatcherWithCallback(
        input: Input,
        deviceKey: DeviceKeyId,
        val callback: (Boolean) -> Unit
) : KeyDispatcher(input, deviceKey) {

    override fun activate(x: Float, y: Float): Boolean {
        return super.activate(x, y).also {
            if (it) {
                callback(true)
            }
        }
    }

    override fun deactivate(x: Float, y: Float) {
        super.deactivate(x, y)
        callback(false)
    }

}
