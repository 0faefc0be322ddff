package alternativa.engine3d

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean property that tells its listener when a set changes the value.
 */
class ObservableBoolean(private var value: Boolean, private val listener: ChangeListener) :
    ReadWriteProperty<Any?, Boolean> {

    interface ChangeListener {
        fun onChange(value: Boolean)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        if (this.value == value) return
        this.value = value
        listener.onChange(value)
    }
}
