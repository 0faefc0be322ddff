/*
 * Base for the entrance object-detach model, which sets its fixed model id and routes incoming
 * calls to the client interface. Calls arrive through invoke and are matched on their method id.
 * The only recognised id is _objectDetachId, which calls objectDetach on this same instance,
 * viewed through the interface it must implement.
 */
package projects.tanks.multiplatform.entrance.model.entrance.objectdetach

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class EntranceObjectDetachModelBase: Model<Unit>() {
    protected lateinit var server: EntranceObjectDetachModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * The cast runs at construction, so a subclass must implement IEntranceObjectDetachModelBase
     * or it cannot be built.
     */
    private val client: IEntranceObjectDetachModelBase = this as IEntranceObjectDetachModelBase
    private var modelId: Long = createInt64(1377053011, 190397042)
    val _objectDetachId: Long = createInt64(5859656, -1143601287)
    override var id: Long = 0
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = EntranceObjectDetachModelServer(this)
    }

    /**
     * The protocolBuffer is never read, because objectDetach takes no arguments; any id that does
     * not match is ignored.
     */
    override fun invoke( methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (_objectDetachId == methodId) {
            client.objectDetach()
        }
    }

}
