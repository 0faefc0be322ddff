/*
 * Stores services in two concurrent maps. One holds a single unnamed implementation per interface
 * class; the other maps each interface class to its own map from name to implementation. Add, get
 * and remove pick the map by whether a name is given, so the two never mix, and getServices
 * flattens both into one list.
 */
package alternativa.osgi.catalogs

import alternativa.osgi.service.ServiceParamNames
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class ServicesCatalog {
    private val _namedServicesDictionary = ConcurrentHashMap<KClass<*>, MutableMap<String, Any>>()
    private val _nullParamsServiceDictionary = ConcurrentHashMap<KClass<*>, Any>()

    fun <T : Any> getService(serviceInterface: KClass<T>, name: String?): T? {
        // For example, after adding a for Foo and b for Foo named "x", a null name returns a, "x"
        // returns b and "y" returns null. The cast is unchecked, so type safety rests on the typed
        // add.
        return if (name == null) _nullParamsServiceDictionary[serviceInterface] as T? else _namedServicesDictionary[serviceInterface]?.get(name) as T?
    }

    fun <T : Any> addService(serviceInterface: KClass<T>, serviceImplementation: T) {
        if (_nullParamsServiceDictionary.contains(serviceInterface)) throw RuntimeException("Service $serviceInterface without parameters is already registered")
        _nullParamsServiceDictionary[serviceInterface] = serviceImplementation
    }

    fun <T : Any> addService(serviceInterface: KClass<T>, serviceImplementation: T, name: String?) {
        if (name == null) {
            addService(serviceInterface, serviceImplementation)
        } else {
            // getOrPut creates the inner map for an interface on its first named add. A later add
            // with the same name replaces the earlier implementation without error.
            val services = _namedServicesDictionary.getOrPut(serviceInterface) { ConcurrentHashMap() }
            services[name] = serviceImplementation
        }
    }

    fun <T : Any> removeService(serviceInterface: KClass<T>): T? {
        return _nullParamsServiceDictionary.remove(serviceInterface) as T?
    }

    fun <T : Any> removeService(serviceInterface: KClass<T>, params: Map<String, String>): T? {
        // If params has no PARAM_NAME, this removes the unnamed entry instead. Removing the last
        // name leaves an empty inner map in place.
        val name = params[ServiceParamNames.PARAM_NAME] ?: return removeService(serviceInterface)
        return _namedServicesDictionary[serviceInterface]?.remove(name) as T?
    }

    fun getServices(): List<Any> {
        val list = arrayListOf<Any>()
        _nullParamsServiceDictionary.values.forEach { list.add(it) }
        // Builds a fresh list with unnamed services first, then named ones. The order within each
        // map follows hash iteration and is not defined.
        _namedServicesDictionary.values.forEach { it.values.forEach {service ->  list.add(service) } }
        return list
    }
}
