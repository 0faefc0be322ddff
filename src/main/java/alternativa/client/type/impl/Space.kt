/*
 * Represents one server-side space on its own connection: it keeps the game objects in the space
 * by id, routes each incoming protocol buffer to the object and command it names, and tears
 * everything down when the connection reports closing. The constructor registers the root object
 * under the space's own id with an empty class, then opens the connection with this instance as
 * its command handler. When the connection opens, the space announces itself with its id and
 * channel hash. After closing, creating objects throws and incoming buffers are dropped.
 */
package alternativa.client.type.impl

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.ObjectUnloadPostListener
import alternativa.client.network.CommandHandler
import alternativa.client.network.CommandSender
import alternativa.client.network.command.SpaceOpenedCommand
import alternativa.client.network.command.control.server.OpenSpaceCommand
import alternativa.client.network.connection.Connection
import alternativa.client.network.connection.ProtectionContext
import alternativa.client.protocol.codec.SpaceRootCodec
import alternativa.client.registry.ModelRegistry
import alternativa.client.resource.IResource
import alternativa.client.service.transport.ConnectionFactory
import alternativa.client.type.IGameClass
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.protocol.ByteBufferWrapper
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.zeroInt64

import java.util.concurrent.atomic.AtomicBoolean

class Space(
        override val id: Long,
        val protocol: IProtocol,
        protectionContext: ProtectionContext,
        private val channelHashCode: ByteBufferWrapper,
        private val spaceClosedListener: (ISpace) -> Unit
): ISpace, CommandHandler {

    /**
     * Assigned in init to forward every command to this space's connection.
     */
    override lateinit var commandSender: CommandSender

    private val modelRegistry by ServiceDelegate<ModelRegistry>()
    private val transportService by ServiceDelegate<ConnectionFactory>()

    /**
     * Live objects by id, kept in step with objects, which holds the same entries in creation
     * order.
     */
    private val objectById = HashMap<Long, GameObject>()
    /**
     * Never shrinks, even on destroy or close, so getLoadedObject can tell an unloaded id from one
     * never seen.
     */
    private val everLoadedObjects = HashSet<Long>()
    override val objects = ArrayList<IGameObject>()

    private val errorHandlers = ArrayList<() -> Unit>()

    /**
     * Set by close and by connection shutdown, and checked by createObject and on each incoming
     * command.
     */
    private val closed = AtomicBoolean(false)
    /**
     * Only keeps references to the saved resources until teardown clears the set.
     */
    private val resources = LinkedHashSet<IResource>()

    private val connection: Connection

    init {
        // The root object is registered first, so it heads objects and, because teardown walks
        // backwards, is destroyed last.
        val spaceClass = GameClass(zeroInt64, ArrayList())
        createObject(id, spaceClass, "Space object")
        connection = transportService.newConnection(SpaceRootCodec(), protectionContext, this)

        commandSender = object : CommandSender {
            override fun sendCommand(command: Any) {
                connection.sendCommand(command)
            }
        }
    }

    override val rootObject
        get() = getLoadedObject(id)

    /**
     * Objects are not removed here; that happens only in onConnectionClose.
     */
    override fun close() {
        closed.set(true)
        connection.close()
    }

    override fun getObject(id: Long): IGameObject? {
        return objectById[id]
    }

    override fun getLoadedObject(id: Long): IGameObject {
        return getObject(id) ?: throw IllegalArgumentException(
            if (everLoadedObjects.contains(id)) "Object $id has been unloaded from space ${this.id}"
            else "Object $id has never been loaded to space ${this.id}"
        )
    }

    /**
     * A second call with an existing id returns the first object and ignores the new class and
     * name. The class must be a GameClass, or the cast throws ClassCastException.
     */
    override fun createObject(objectId: Long, clientClass: IGameClass, name: String): IGameObject {
        assertNotClosed()
        everLoadedObjects.add(objectId)
        val existingObject = objectById[objectId]
        if (existingObject == null) {
            val clientObject = GameObject(objectId, clientClass as GameClass, name, this)
            objects.add(clientObject)
            objectById[objectId] = clientObject
            return clientObject
        }
        return existingObject
    }

    override fun destroyObject(objectId: Long) {
        val clientObject = objectById[objectId]
        if (clientObject != null) {
            // The finally removes the object even if an unload listener throws, and that exception
            // still reaches the caller.
            try {
                invokeUnloadListeners(clientObject)
            } finally {
                removeObject(clientObject)
            }
        } else {
            AlternativaLogger.warn(this, "Object not found: $objectId")
        }
    }

    private fun invokeUnloadListeners(clientObject: IGameObject) {
        // Plain unload listeners run before the post-unload ones.
        clientObject.event(ObjectUnloadListener::class).objectUnloaded()
        clientObject.event(ObjectUnloadPostListener::class).objectUnloadedPost()
    }

    private fun removeObject(clientObject: GameObject) {
        objectById.remove(clientObject.id)
        objects.remove(clientObject)
        clientObject.destroy()
    }

    private fun removeAllObjectsAndMarkAsClosed() {
        try {
            // Marking closed first makes createObject throw and executeCommand drop buffers for
            // the rest of teardown.
            closed.set(true)
            spaceClosedListener(this)
            // Iterates a reversed copy, so destroyObject can remove entries during the loop; an
            // error on one object is logged and the rest are still destroyed.
            for (i in objects.reversed()) {
                try {
                    destroyObject(i.id)
                } catch (e: Throwable) {
                    AlternativaLogger.warn(this, "Error destroy object ${i.id}", e)
                }
            }
        } finally {
            // Runs even if the listener throws, so no object or resource reference outlives
            // closing.
            resources.clear()
            objectById.clear()
            objects.clear()
        }
    }

    private fun assertNotClosed() {
        if (closed.get()) throw IllegalStateException("Space $id is destroyed")
    }

    override fun saveResourceRefs(resources: Collection<IResource>) {
        this.resources.addAll(resources)
    }

    override fun onConnectionOpen() {
        commandSender.sendCommand(SpaceOpenedCommand(id, channelHashCode))
    }

    override fun onConnectionClose() {
        removeAllObjectsAndMarkAsClosed()
    }

    override fun addOnErrorHandler(handler: () -> Unit) {
        errorHandlers.add(handler)
    }

    override fun executeCommand(command: Any) {
        // Anything other than a ProtocolBuffer throws ClassCastException here.
        command as ProtocolBuffer
        if (closed.get()) {
            // After close, the buffer is emptied instead of being decoded.
            command.clear()
            command.flip()
        } else {
            try {
                AlternativaLogger.addContext("space", id.toString())
                // Layout: an int64 object id, then an int64 command id, with the rest left for the
                // model; an unknown object id throws from getLoadedObject.
                val objectId = command.buffer.readInt64()
                val commandId = command.buffer.readInt64()
                val clientObject = getLoadedObject(objectId)
                // Set just before dispatch, so code run by the model registry sees this space as
                // current.
                OpenSpaceCommand.spaceRegistry.currentSpace = this
                modelRegistry(clientObject, commandId, command)
                AlternativaLogger.addContext("space", "-1")
            } catch (e: Throwable) {
                try {
                    // If one handler throws, the handlers after it are skipped; that error is
                    // logged and the original exception is rethrown.
                    errorHandlers.forEach { it() }
                } catch (e: Throwable) {
                    AlternativaLogger.error(this, e)
                }
                throw e

            }
        }
    }

    override val isRunning: Boolean
        get() = !closed.get()

    override fun toString(): String {
        return "Space(id=$id)"
    }
}
