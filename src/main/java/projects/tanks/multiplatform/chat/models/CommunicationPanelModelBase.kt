/*
 * Client-side chat panel model with no constructor data (Model<Unit>) and no incoming methods.
 * Construction creates its server-call object and sets the model id.
 */
package projects.tanks.multiplatform.chat.models

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class CommunicationPanelModelBase() : Model<Unit>() {
    // The client interface is implemented by subclasses
    private val client: ICommunicationPanelModelBase = this as ICommunicationPanelModelBase
    private var modelId: Long = createInt64(849948908, -833351099)
    protected lateinit var server: CommunicationPanelModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    override var id: Long = 0

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = CommunicationPanelModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
