/*
 * Client model that receives accepted-friend notifications and can send a removal back. On
 * construction it creates its server-call helper and registers the codec for its UserContainerCC
 * constructor data under its model id. Each incoming call is routed by method id to onAdding or
 * onRemoved, and each of these carries one 64-bit user id. A subclass must implement
 * IFriendsAcceptedNotificatorModelBase, because the class casts itself to that interface.
 */
package projects.tanks.multiplatform.users.model.friends.acceptednotificator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.users.model.friends.container.UserContainerCC

open class FriendsAcceptedNotificatorModelBase : Model<UserContainerCC>() {
    lateinit var server: FriendsAcceptedNotificatorModelServer
        protected set

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * The cast runs during construction, so a subclass that does not implement the interface fails
     * with ClassCastException as soon as it is created.
     */
    private val client = this as IFriendsAcceptedNotificatorModelBase
    private var modelId = createInt64(100897389, 708983546)

    override var id = 0L

    init {
        // Initializers run in declaration order, so modelId is already set here; moving this block
        // above it would register the codec under 0.
        initCodecs()
        // The base id is overridden with this model's id, which is the same key the codec was
        // registered under.
        id = modelId
    }

    protected fun initCodecs() {
        
        server = FriendsAcceptedNotificatorModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UserContainerCC::class, false)))
    }

    val _onAddingId = createInt64(203629091, -1595335121)
    val _onRemovedId = createInt64(2017534548, 29039506)

    // Dispatches a server call to the client by its method id; unknown ids are ignored.
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when(methodId) {
            _onAddingId -> {
                // Exactly one int64 is read as the user id; any further bytes in the buffer are
                // left unread.
                client.onAdding(protocolBuffer.`buffer`.`readInt64`())
            }
            _onRemovedId -> {
                client.onRemoved(protocolBuffer.`buffer`.`readInt64`())
            }
            else -> return
        }
    }
}
