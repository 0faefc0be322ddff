/*
 * Property delegate that calls the handler with the new value only when an assignment changes the
 * value by equals.
 */
package alternativa.utils

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ChangeNotifier<T>(initial: T, private val changeHandler: (newValue: T) -> Unit): ObservableProperty<T>(initial) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (oldValue != newValue) {
            changeHandler(newValue)
        }
    }
}

/**
 * Shorthand for use with the by keyword.
 */
fun <T> changeNotifier(initialValue: T, changeHandler: (newValue: T) -> Unit) = ChangeNotifier(initialValue, changeHandler)
