/*
 * Receives server calls for the accepted clan user model and passes them to the client interface.
 * At construction it creates its server sender and registers the ContainerCC codec under the model
 * id, so constructor data for this model can be decoded. invoke compares the incoming method id
 * with the two known ids, reads one 64-bit user id from the buffer and forwards it; any other id
 * is ignored.
 */
package projects.tanks.multiplatform.clans.user.accepted

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.clans.container.ContainerCC

@Suppress("DuplicatedCode")
open class ClanUserAcceptedModelBase : Model<ContainerCC>() {
    protected lateinit var server: ClanUserAcceptedModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * The cast runs at construction, so a subclass that does not implement
     * IClanUserAcceptedModelBase fails with a ClassCastException.
     */
    private val client: IClanUserAcceptedModelBase = this as IClanUserAcceptedModelBase
    private val modelId: Long = createInt64(471234096, -1683897946) //model->ClanUserAccepted
    val _onAddingId: Long = createInt64(1264515209, -1616011663) //method->onAdding
    val _onRemovedId: Long = createInt64(545265830, -796542002) //method->onRemoved



    /**
     * Runs after the property initializers above it, so modelId is already set when initCodecs
     * registers the codec.
     */
    init {
        initCodecs()
    }



    override var id: Long = modelId



    protected fun initCodecs() {
        server = ClanUserAcceptedModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
    }



    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _onAddingId) {
            client.onAdding(protocolBuffer.buffer.readInt64())
        } else if (methodId == _onRemovedId) {
            client.onRemoved(protocolBuffer.buffer.readInt64())
        }
    }
}
