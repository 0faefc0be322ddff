/*
 * Client model for incoming friend entries, with the same structure as the accepted-friends model.
 * On construction it creates its server helper and registers the UserContainerCC constructor codec
 * under its own model id. Incoming calls are dispatched by method id to onAdding or onRemoved,
 * each with one 64-bit user id. The server helper it creates declares no outgoing methods.
 */
package projects.tanks.multiplatform.users.model.friends.incoming

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.users.model.friends.container.UserContainerCC

open class FriendsIncomingModelBase : Model<UserContainerCC>() {
    protected lateinit var server: FriendsIncomingModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * A subclass that does not implement IFriendsIncomingModelBase fails with ClassCastException
     * while being constructed.
     */
    private val client = this as IFriendsIncomingModelBase
    private var modelId = createInt64(1552139010, 1361964288)

    override var id = 0L

    init {
        // modelId is declared above this block, so it is initialized before the codec is
        // registered.
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        
        server = FriendsIncomingModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UserContainerCC::class, false)))
    }

    val _onAddingId = createInt64(1433634624, 1589914165)
    val _onRemovedId = createInt64(1493000398, -12480436)

    // Dispatches a server call to the client by its method id; unknown ids are ignored.
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when(methodId) {
            _onAddingId -> {
                // One int64 is read from the buffer as the user id for the callback.
                client.onAdding(protocolBuffer.`buffer`.`readInt64`())
            }
            _onRemovedId -> {
                client.onRemoved(protocolBuffer.`buffer`.`readInt64`())
            }
            else -> return
        }
    }
}
