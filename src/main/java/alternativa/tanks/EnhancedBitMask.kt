/*
 * Base for flag sets packed into one Int: subclasses declare Boolean properties delegated to
 * bitMask, each registering its bit in allowedBits when the property is created, and bits drops
 * unregistered bits and calls changeHandler only when the stored value really changes.
 */
package alternativa.tanks

import kotlin.reflect.KProperty

abstract class EnhancedBitMask(initialBits: Int = 0, changeHandler: (() -> Unit)? = null) {

    protected var allowedBits = 0
    protected var changeHandler: (() -> Unit)? = changeHandler

    var bits = initialBits
        set(value) {
            // Example: with allowedBits 0b011, assigning 0b111 stores 0b011; initialBits is not
            // masked, since the initializer bypasses this setter.
            val newValue = value and allowedBits
            if (newValue != field) {
                field = newValue
                changeHandler?.invoke()
            }
        }

    protected fun bitMask(bitMask: Int): BitMaskDelegate {
        return BitMaskDelegate(bitMask)
    }

    class BitMaskDelegate(private val bitMask: Int) {
        operator fun provideDelegate(thisRef: EnhancedBitMask, property: KProperty<*>): BitMaskDelegate {
            thisRef.allowedBits = thisRef.allowedBits or bitMask
            return this
        }

        operator fun getValue(thisRef: EnhancedBitMask, property: KProperty<*>): Boolean {
            return thisRef.bits and bitMask != 0
        }

        operator fun setValue(thisRef: EnhancedBitMask, property: KProperty<*>, value: Boolean) {
            thisRef.bits = if (value) thisRef.bits or bitMask else thisRef.bits and bitMask.inv()
        }

    }
}
