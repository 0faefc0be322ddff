/*
 * Extends the base resource metadata with a map's parameter set, passing type and JSON record
 * through unchanged.
 */
package platform.client.resource

class MapResourceMetadata(
    type: Int,
    resourceJson: ResourceJson,
    val mapParams: MapResourceParams,
) : ResourceMetadata(type, resourceJson)
