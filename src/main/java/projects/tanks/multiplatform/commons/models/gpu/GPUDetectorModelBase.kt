/*
 * Client-side model base that, during construction, builds a GPUDetectorModelServer bound to
 * itself, through which subclasses send a boolean call to the server.
 */
package projects.tanks.multiplatform.commons.models.gpu

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class GPUDetectorModelBase() : Model<Unit>() {
    /**
     * Subclasses must implement IGPUDetectorModelBase, or this cast throws ClassCastException
     * during construction.
     */
    private val client: IGPUDetectorModelBase = this as IGPUDetectorModelBase

    private var modelId: Long = createInt64(1158058266, -421680869)

    override var id: Long = modelId

    protected lateinit var server: GPUDetectorModelServer

    init {
        initCodecs()
    }

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    protected fun initCodecs() {
        server = GPUDetectorModelServer(this)
    }

    /**
     * Every incoming method id and buffer is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
}
