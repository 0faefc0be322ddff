/*
 * Serves option lookups from a class-keyed map fixed at construction; keys not in the map give
 * null.
 */
package alternativa.resources.loader

import kotlin.reflect.KClass

abstract class AbstractResourceDataProvider(private val options: Map<KClass<*>, Any> = emptyMap()) :
        ResourceDataProvider {

    override fun <T : Any> getOptions(key: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return options[key] as T?
    }
}
