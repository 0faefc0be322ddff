/*
 * Receives server calls for the presents-showing model and passes them to the subclass, and keeps
 * a server proxy for outgoing calls. The constructor builds that proxy first and only then sets id
 * to the model's own identifier. invoke compares each incoming method identifier and calls
 * showAlert on a match.
 */
package projects.tanks.multiplatform.panel.model.presents

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class NewPresentsShowingModelBase: Model<Unit>() {
    protected lateinit var server: NewPresentsShowingModelServer

    private val protocolDelegate: ServiceDelegate<IProtocol> = ServiceDelegate(IProtocol::class, null)

    private val modelRegistryDelegate: ServiceDelegate<ModelRegistry> = ServiceDelegate(ModelRegistry::class, null)

    /**
     * This cast runs during construction, so every subclass must implement
     * INewPresentsShowingModelBase or it cannot be built.
     */
    private val client: INewPresentsShowingModelBase = this as INewPresentsShowingModelBase

    private var modelId: Long

    val _showAlertId: Long

    override var id: Long = 0
    init {
        modelId = createInt64(1012007416, -1351622809)
        _showAlertId = createInt64(1585320728, 11519581)
        id = 0
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = NewPresentsShowingModelServer(this)
    }

    /**
     * Any other method identifier is ignored, and the buffer is never read.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _showAlertId) {
            client.showAlert()
        }
    }

    val modelRegistry: ModelRegistry
        get() = modelRegistryDelegate.getValue(this, ::modelRegistry)

    val protocol: IProtocol
        get() = protocolDelegate.getValue(this, ::protocol)
}
