/*
 * Abstract base for an entrance model that only sends calls to the server. Its init block sets a
 * fixed model id, then builds the server proxy with this model, so subclasses can use server as
 * soon as construction finishes. Incoming calls are ignored.
 */
package projects.tanks.multiplatform.partners.impl.china.chinamobilesdk.auth

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

abstract class ChinaMobileSDKEntranceModelBase : Model<Unit>() {

    /**
     * Set by initCodecs during init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var server: ChinaMobileSDKEntranceModelServer
    private val protocol: IProtocol by ServiceDelegate()
    private val modelRegistry: ModelRegistry by ServiceDelegate()
    private var modelId: Long
    override var id: Long

    init {
        this.modelId = 8154281529831655867L
        this.initCodecs()
        this.id = this.modelId
    }

    protected fun initCodecs() {
        this.server = ChinaMobileSDKEntranceModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // This model has no client-side methods to dispatch.
    }
}
