/*
 * Routes server calls for the clan user outgoing model to a subclass. Construction creates the
 * server proxy and registers the ContainerCC constructor codec under the model id before storing
 * that id. The invoke method passes one Int64 from the buffer to onAdding or onRemoved.
 */
package projects.tanks.multiplatform.clans.user.outgoing

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanUserOutgoingModelBase : Model<ContainerCC>() {
    val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)

    val modelRegistry by ServiceDelegate<ModelRegistry>(ModelRegistry::class, null)

    protected lateinit var server: ClanUserOutgoingModelServer

    // Subclasses implement the client interface that receives the server's calls.
    private val client: IClanUserOutgoingModelBase = (this as IClanUserOutgoingModelBase)

    /**
     * A fixed 64-bit id that createInt64 builds from two 32-bit ints.
     */
    private var modelId: Long = createInt64(205268203, -139952058)

    val _onAddingId: Long = createInt64(230800152, -1398596335)

    val _onRemovedId: Long = createInt64(1435129862, -1648365870)

    override var id: Long = 0
    /**
     * Registration inside initCodecs uses modelId itself, because id is still 0 until the next
     * line runs.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        this.server = ClanUserOutgoingModelServer(this)
        modelRegistry.registerModelConstructorCodec(
                modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
    }

    /**
     * Unknown method ids match no branch and are ignored. Each handled call reads one Int64
     * argument.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _onAddingId -> client.onAdding(protocolBuffer.buffer.readInt64())
            _onRemovedId -> client.onRemoved(protocolBuffer.buffer.readInt64())
        }
    }
}
