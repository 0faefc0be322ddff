/*
 * Receives two server-pushed clan events, each carrying a single user id, and hands them to the
 * subclass through IClanAcceptedModelBase. Construction creates the server helper and registers
 * the ContainerCC constructor codec under this model's id. After that, invoke matches each
 * incoming method id and reads one 64-bit value as the argument.
 */
package projects.tanks.multiplatform.clans.clan.accepted

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanAcceptedModelBase : Model<ContainerCC>() {

    protected lateinit var server : ClanAcceptedModelServer
    val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * The cast runs at construction, so a subclass that does not implement IClanAcceptedModelBase
     * fails with ClassCastException.
     */
    private val client : IClanAcceptedModelBase = this as IClanAcceptedModelBase

    private var modelId : Long = createInt64(202978443, 152865914)

    val _onAddingId : Long = createInt64(1980347621, 1611632721)
    val _onRemovedId : Long = createInt64(1261234115, 476186094)

    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = ClanAcceptedModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
    }

    override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
        // A method id matching neither stored id is ignored and nothing is read from the buffer.
        when (methodId) {
            _onAddingId -> client.onAdding(userId = protocolBuffer.buffer.readInt64())
            _onRemovedId -> client.onRemoved(userId = protocolBuffer.buffer.readInt64())
        }

    }

    override var id : Long = modelId
}
