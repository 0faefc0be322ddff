/*
 * Writes a game object as its 64-bit id and resolves ids back to objects in the space registry's
 * current space.
 */
package alternativa.client.protocol.codec

import alternativa.ServiceDelegate
import alternativa.client.registry.SpaceRegistry
import alternativa.client.type.IGameObject
import alternativa.client.type.NullGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class GameObjectCodec : ICodec {
    companion object {
        private val spaceRegistry: SpaceRegistry by ServiceDelegate(SpaceRegistry::class)
    }

    override fun init(protocol: IProtocol) {}

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        val buffer = protocolBuffer.buffer
        // The cast throws for anything that is not an IGameObject, null included.
        buffer.writeInt64((obj as IGameObject).id)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val id = protocolBuffer.buffer.readInt64()
        val gameObject = spaceRegistry.currentSpace.getObject(id)
        // An id not found in the current space decodes to NullGameObject rather than null, so
        // decode never returns null.
        return when (gameObject) {
            null -> NullGameObject // TODO or ClientObject with such id ?
            else -> gameObject
        }
    }
}
