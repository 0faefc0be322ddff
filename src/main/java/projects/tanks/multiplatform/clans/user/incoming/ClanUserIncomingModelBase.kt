/*
 * Receives server calls for this model and forwards them to client callbacks, in the same way as
 * the accepted-notificator base but under its own model and method ids. Construction creates the
 * server sender and registers the ContainerCC constructor codec before id is set.
 */
package projects.tanks.multiplatform.clans.user.incoming

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanUserIncomingModelBase() : Model<ContainerCC>() {
    protected lateinit var server: ClanUserIncomingModelServer

    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Construction throws ClassCastException if the concrete subclass does not implement
     * IClanUserIncomingModelBase.
     */
    private val client: IClanUserIncomingModelBase = this as IClanUserIncomingModelBase

    private var modelId: Long = createInt64(1120804751, -1974844538)

    public val _onAddingId: Long = createInt64(591561906, 1809211473)

    public val _onRemovedId: Long = createInt64(1158549911, -1988807186)

    public override var id: Long = 0

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ClanUserIncomingModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
    }

    // Dispatches an incoming server call to the client by its method id.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if(methodId == _onAddingId) {
            // The 64-bit value read here is passed to the callback as its userId; unmatched method
            // ids are ignored.
            client.onAdding(protocolBuffer.buffer.readInt64())
        }
        else if(methodId == _onRemovedId) {
            client.onRemoved(protocolBuffer.buffer.readInt64())
        }
    }
}
