/*
 * Decides whether it can serve a resource and builds a data provider for it.
 */
package alternativa.resources.loader

import alternativa.resources.resource.ResourceInfo

interface ResourceDataProviderFactory {

    fun provides(resourceInfo: ResourceInfo): Boolean

    fun getDataProvider(resourceInfo: ResourceInfo): ResourceDataProvider

}
