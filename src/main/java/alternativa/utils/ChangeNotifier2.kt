/*
 * Property delegate that calls the handler with both the old and new values, only when they differ
 * by equals.
 */
package alternativa.utils

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ChangeNotifier2<T>(initial: T, private val changeHandler: (oldValue: T, newValue: T) -> Unit): ObservableProperty<T>(initial) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (oldValue != newValue) {
            changeHandler(oldValue, newValue)
        }
    }
}
