/*
 * Extension functions on StorageService that turn one storage key into a property delegate for a
 * string, int or float value. Each read and each write goes straight to the storage object under
 * the given id, so the delegate caches no value.
 */
package alternativa.osgi.service

import alternativa.osgi.service.storage.StorageService
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// The preferences instance is taken once, when the delegate is created.
fun StorageService.string(id: String, default: String = ""): ReadWriteProperty<Any, String> {
    val storage = this.storage
    // thisRef and property are ignored, so the key is id, not the property name. For example, var
    // volume by service.int("volume", 5) calls storage.getInt("volume", 5) on every read.
    return object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String = storage.getString(id, default)

        /**
         * Every assignment opens its own edit and applies it, so setting several properties makes
         * a separate edit-and-apply round for each.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) = storage.edit().putString(id, value).apply()
    }
}

fun StorageService.int(id: String, default: Int = 0): ReadWriteProperty<Any, Int> {
    val storage = this.storage
    return object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int = storage.getInt(id, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) = storage.edit().putInt(id, value).apply()
    }
}

fun StorageService.float(id: String, default: Float = 0f): ReadWriteProperty<Any, Float> {
    val storage = this.storage
    return object : ReadWriteProperty<Any, Float> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Float = storage.getFloat(id, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) = storage.edit().putFloat(id, value).apply()
    }
}
