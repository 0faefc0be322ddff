package alternativa

import alternativa.osgi.OSGi

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * The type may be the raw class of a generic service (ServiceDelegate(Store::class) for a Store<S>).
 */
class ServiceDelegate<T: Any>(val type: KClass<in T>, val name: String? = null) {
    /**
     * The service is looked up from OSGi on every read, not cached.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return OSGi.getInstance().getService<T>(type as KClass<T>, name)
    }
}

/**
 * ServiceDelegate<T>(), ServiceDelegate<T>(name), or ServiceDelegate() with T taken from the property type.
 */
inline fun <reified T : Any> ServiceDelegate(name: String? = null): ServiceDelegate<T> = ServiceDelegate(T::class, name)

inline fun <reified T : Any> inject(name: String? = null): ServiceDelegate<T> = ServiceDelegate(T::class, name)

inline fun <reified T : Any> injectService(name: String? = null): ServiceDelegate<T> = ServiceDelegate(T::class, name)

inline fun <reified T : Any> service(name: String? = null): ServiceDelegate<T> = ServiceDelegate(T::class, name)

inline fun <reified T : Any> di(name: String? = null): ServiceDelegate<T> = ServiceDelegate(T::class, name)
