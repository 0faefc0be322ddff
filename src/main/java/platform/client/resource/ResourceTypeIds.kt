package platform.client.resource

/**
 * The ids listed in the JSON file of one resource type.
 */
class ResourceTypeIds(val type: Int, val ids: Array<Long>)
