/*
 * Connects incoming server-halt commands to client code. On construction it creates the outgoing
 * server stub and registers a codec for ServerHaltEntranceCC under this model's id. Then invoke
 * routes a matching method id to the serverHalt callback that the concrete subclass supplies.
 */
package projects.tanks.multiplatform.entrance.model.entrance.clienthalt

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ServerHaltEntranceModelBase() : Model<ServerHaltEntranceCC>() {
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    protected lateinit var server: ServerHaltEntranceModelServer
    /**
     * The cast runs during construction, so a subclass that does not implement the callback
     * interface fails there with a ClassCastException.
     */
    private val client: IServerHaltEntranceModelBase = this as IServerHaltEntranceModelBase
    private var modelId: Long = createInt64(946668342, 813083086)
    val _serverHaltId: Long = createInt64(1338714818, 1184888981)
    override var id: Long = 0
    init {
        initCodecs()
        this.id = modelId

    }

    protected fun initCodecs() {
        server = ServerHaltEntranceModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ServerHaltEntranceCC::class, false)))
    }

    /**
     * Unknown ids fall through with no effect, and protocolBuffer is never read because serverHalt
     * takes no arguments.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _serverHaltId -> client.serverHalt()
        }
    }
}
