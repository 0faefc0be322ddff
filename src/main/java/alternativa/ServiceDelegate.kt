package alternativa

import alternativa.osgi.OSGi

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ServiceDelegate<T: Any>(val type: KClass<T>, val name: String? = null) {
    /**
     * The service is looked up from OSGi on every read, not cached.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return OSGi.getInstance().getService<T>(type, name)
    }
}
