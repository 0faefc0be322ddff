/*
 * Routes server calls for the clan user incoming notificator model to a subclass. Construction
 * first creates the server proxy and registers the ContainerCC constructor codec under the model
 * id. It then stores that id. The invoke method matches each method id and passes one Int64 read
 * from the buffer to onAdding or onRemoved on the subclass.
 */
package projects.tanks.multiplatform.clans.user.incomingnotificator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanUserIncomingNotificatorModelBase : Model<ContainerCC>() {
    val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)

    val modelRegistry by ServiceDelegate<ModelRegistry>(ModelRegistry::class, null)

    protected lateinit var server: ClanUserIncomingNotificatorModelServer

    // Subclasses implement the client interface that receives the server's calls.
    private val client: IClanUserIncomingNotificatorModelBase = (this as IClanUserIncomingNotificatorModelBase)

    /**
     * A fixed 64-bit id that createInt64 builds from two 32-bit ints.
     */
    private var modelId: Long = createInt64(151267905, -1393229156)

    val _onAddingId: Long = createInt64(1638331388, 1514392729)

    val _onRemovedId: Long = createInt64(751334509, -1941322344)

    override var id: Long = 0
    /**
     * initCodecs runs before id is assigned, so registration uses modelId directly, because id is
     * still 0 at that point.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        this.server = ClanUserIncomingNotificatorModelServer(this)
        modelRegistry.registerModelConstructorCodec(
                modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
    }

    /**
     * Method ids other than the two below match no branch and are ignored. Each handled call reads
     * exactly one Int64 argument from the buffer.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _onAddingId -> client.onAdding(protocolBuffer.buffer.readInt64())
            _onRemovedId -> client.onRemoved(protocolBuffer.buffer.readInt64())
        }
    }
}
