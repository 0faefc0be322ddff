/*
 * Immutable identity of a resource: type, id, version, and a lazy flag that defaults to false.
 */
package alternativa.resources.resource

data class ResourceInfo(val type: Int, val id: Long, val version: Long, val isLazy: Boolean = false)
