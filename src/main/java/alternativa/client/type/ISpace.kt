/*
 * A space holds game objects addressed by Long id and sends through a replaceable CommandSender.
 * Lookups come in two forms: getObject returns IGameObject?, getLoadedObject a non-null one.
 * addOnErrorHandler registers a no-argument callback.
 */
package alternativa.client.type

import alternativa.client.network.CommandSender
import alternativa.client.resource.IResource

interface ISpace {
    val id: Long
    val rootObject: IGameObject
    val objects: List<IGameObject>
    var commandSender: CommandSender
    val isRunning: Boolean
    fun close()
    fun getObject(id: Long): IGameObject?
    fun getLoadedObject(id: Long): IGameObject
    fun createObject(objectId: Long, clientClass: IGameClass, name: String): IGameObject
    fun destroyObject(objectId: Long)
    /**
     * Keeps the resources of the space's objects reachable while the space lives.
     */
    fun saveResourceRefs(resources: Collection<IResource>)
    fun addOnErrorHandler(handler: () -> Unit)
}
