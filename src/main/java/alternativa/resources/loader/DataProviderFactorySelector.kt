/*
 * Hands each request to the first wrapped factory, in constructor order, whose provides accepts
 * the resource; first throws NoSuchElementException if none does.
 */
package alternativa.resources.loader

import alternativa.resources.resource.ResourceInfo

class DataProviderFactorySelector(vararg factories: ResourceDataProviderFactory) :
        ResourceDataProviderFactory {

    private val factories = factories.toList()

    override fun getDataProvider(resourceInfo: ResourceInfo): ResourceDataProvider {
        return factories.first { it.provides(resourceInfo) }.getDataProvider(resourceInfo)
    }

    override fun provides(resourceInfo: ResourceInfo): Boolean = true
}
