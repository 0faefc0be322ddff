/*
 * Receives server calls for this model and routes them to client callbacks. On construction it
 * creates the server-side sender and registers the ContainerCC constructor codec under the model
 * id, then adopts that id. Incoming calls reach invoke, which matches the method id against two
 * constants and reads a single 64-bit clan id from the buffer.
 */
package projects.tanks.multiplatform.clans.user.acceptednotificator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanUserAcceptedNotificatorModelBase() : Model<ContainerCC>() {
    protected lateinit var server: ClanUserAcceptedNotificatorModelServer

    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IClanUserAcceptedNotificatorModelBase fails with ClassCastException before initCodecs is
     * reached.
     */
    private val client: IClanUserAcceptedNotificatorModelBase = this as IClanUserAcceptedNotificatorModelBase

    private var modelId: Long = createInt64(1233534043, -1972982554)

    public val _onAddingId: Long = createInt64(1928764250, -1868285925)

    public val _onRemovedId: Long = createInt64(337850372, -157499174)

    public override var id: Long = 0

    /**
     * initCodecs can use modelId because property initializers above run before this block; id is
     * assigned only after registration.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ClanUserAcceptedNotificatorModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
    }

    // Dispatches an incoming server call to the client by its method id.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // A method id that matches neither constant is ignored and the buffer is not read.
        if(methodId == _onAddingId) {
            client.onAdding(protocolBuffer.buffer.readInt64())
        }
        else if(methodId == _onRemovedId) {
            client.onRemoved(protocolBuffer.buffer.readInt64())
        }
    }
}
