/*
 * A process-wide service registry: one shared instance, reached through the companion, forwards
 * every registration, lookup and removal to a single ServicesCatalog. A service is keyed by its
 * interface class plus an optional name. Unnamed and named entries are stored apart, so a lookup
 * with a name never falls back to the unnamed entry. A service must be registered before
 * getService asks for it, or getService throws.
 */
package alternativa.osgi

import alternativa.osgi.catalogs.ServicesCatalog
import alternativa.osgi.service.ServiceParamNames
import kotlin.reflect.KClass

class OSGi private constructor() {
    private var services = ServicesCatalog()

    fun <T : Any> registerService(serviceInterface: KClass<T>, serviceImplementation: T, name: String? = null) {
        services.addService(serviceInterface, serviceImplementation, name)
    }

    private inline fun <reified T : Any> registerService(serviceObject: T, name: String? = null) {
        registerService(T::class, serviceObject, name)
    }

    /**
     * Puts the same object under each listed interface, all with the same name. The cast skips the
     * compile-time type check, so the caller must make sure the object implements every interface
     * in the array.
     */
    fun registerServiceMulti(serviceInterfaces: Array<KClass<*>>, serviceImplementation: Any, name: String? = null) {
        for (kc in serviceInterfaces) {
            registerService(kc as KClass<Any>, serviceImplementation, name)
        }
    }

    /**
     * Only the PARAM_NAME entry of params is read. Without it, the unnamed entry for the interface
     * is removed and any named entries stay.
     */
    fun unregisterService(serviceInterface: KClass<*>, params: Map<String, String> = mapOf()) {
        services.removeService(serviceInterface, params)
    }

    private inline fun <reified T : Any> unregisterService() {
        unregisterService(T::class)
    }

    private inline fun <reified T : Any> unregisterService(name: String) {
        unregisterService(T::class, mapOf(Pair(ServiceParamNames.PARAM_NAME, name)))
    }

    fun <T : Any> getService(serviceInterface: KClass<T>, name: String? = null): T {
        // A missing entry becomes a RuntimeException that names the interface; use
        // getServiceUnsafe where absence is expected.
        return getServiceUnsafe(serviceInterface, name) ?: throw RuntimeException("Service $serviceInterface not registered in OSGi")
    }

    fun <T : Any> getServiceUnsafe(serviceInterface: KClass<T>, name: String? = null): T? {
        return services.getService(serviceInterface, name)
    }

    fun <T : Any> hasService(serviceInterface: KClass<T>, name: String? = null): Boolean {
        return services.getService(serviceInterface, name) != null
    }

    fun getServices(): List<Any> {
        return services.getServices()
    }

    companion object {
        @JvmField
        val instance = OSGi()

        @JvmStatic
        fun getInstance(): OSGi = instance
    }

}
