/*
 * Receives server calls for the accepted-friends model. Construction creates a paired
 * FriendsAcceptedModelServer and registers the UserContainerCC constructor codec under the model
 * id. invoke then routes each incoming method id to the matching client callback.
 */
package projects.tanks.multiplatform.users.model.friends.accepted

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.users.model.friends.container.UserContainerCC

open class FriendsAcceptedModelBase: Model<UserContainerCC>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    private val client: IFriendsAcceptedModelBase
    /**
     * This is a 64-bit id built the same way as the method ids, from a high word shifted by 32 and
     * a masked low word. It is declared before the init block, so it is already set when
     * initCodecs reads it.
     */
    private var modelId: Long = 1696580544L.shl(32).or(4294967295L.and(685225790L))
    val _onAddingId: Long = 1466630272L.shl(32).or(4294967295L.and(2317718131)) /* onAdding*/
    val _onRemovedId: Long = 1779101803L.shl(32).or(4294967295L.and(3220361266)) /* onRemoved*/
    override var id: Long = 0L
    protected lateinit var server: FriendsAcceptedModelServer
    init {
        // Subclasses must implement IFriendsAcceptedModelBase, or this cast throws during
        // construction.
        client = this as IFriendsAcceptedModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = FriendsAcceptedModelServer(this)
        modelRegistry.registerModelConstructorCodec(
                modelId,
                protocol.getCodec(TypeCodecInfo(UserContainerCC::class, false)))
    }
    /**
     * Each known method carries one 64-bit user id, read straight from the buffer. A method id
     * that matches neither is silently ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer ) {
        if (methodId == _onAddingId) {
            client.onAdding(protocolBuffer.buffer.readInt64())
            return
        }
        if (methodId == _onRemovedId) {
            client.onRemoved(protocolBuffer.buffer.readInt64())
            return
        }
    }
}
