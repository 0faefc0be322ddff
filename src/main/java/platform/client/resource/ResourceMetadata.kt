/*
 * Holds one resource's identity, version, optional flag, name and dependency ids, built from
 * explicit values or from a parsed ResourceJson entry.
 */
package platform.client.resource

import alternativa.resources.resource.ResourceInfo

open class ResourceMetadata(
        val type: Int,
        val id: Long,
        val version: Long,
        val optional: Boolean,
        val name: String,
        val dependencies: Array<Long>
) {

    /**
     * Built on first access from type, id, version and optional only.
     */
    val resourceInfo by lazy { ResourceInfo(type, id, version, optional) }

    constructor(type: Int, jsonData: ResourceJson) :
            this(type, jsonData.id, jsonData.version, jsonData.optional, jsonData.name, jsonData.dependencies)
}
