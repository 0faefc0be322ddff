/*
 * A marker interface with no members; ISpace.saveResourceRefs takes collections of it.
 */
package alternativa.client.resource

interface IResource
