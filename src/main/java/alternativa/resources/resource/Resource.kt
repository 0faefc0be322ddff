/*
 * Base class for loadable resources. Identity values come from the ResourceInfo, state and both
 * kinds of listener are driven by the loader service, and subclasses report that load() has
 * finished through completeLoading.
 */
package alternativa.resources.resource

import alternativa.client.resource.IResource
import alternativa.resources.loader.ResourceDataProvider
import org.json.JSONException
import java.io.IOException
import javax.xml.parsers.ParserConfigurationException

abstract class Resource(protected val resourceInfo: ResourceInfo, protected val dataProvider: ResourceDataProvider) : IResource {
    val loadCompleteListeners: MutableList<(Resource) -> Unit> = ArrayList()
    @Volatile var mainLoadCompleteListener: ((Resource) -> Unit)? = null
    @Volatile var state: ResourceState = ResourceState.NEW

    enum class ResourceState {NEW, LOADING, LOADED}

    @Throws(IOException::class, ParserConfigurationException::class, JSONException::class)
    abstract fun load()

    open fun unload() {}

    val id: Long
        get() = resourceInfo.id

    val version: Long
        get() = resourceInfo.version

    val isLazy: Boolean
        get() = resourceInfo.isLazy

    val type: Int
        get() = resourceInfo.type

    /**
     * A subclass must call this when its data is ready, because load() returning does not by
     * itself mark the resource loaded. Nothing happens if no main listener is set.
     */
    protected fun completeLoading() {
        mainLoadCompleteListener?.invoke(this)
    }

    override fun toString(): String {
        return "[Resource id=$id, version=$version]"
    }
}
