/*
 * Client-side base for the clan panel model. Construction creates a ClanPanelModelServer for
 * outgoing calls and sets id from a fixed 64-bit value, and no incoming method is decoded.
 */
package projects.tanks.multiplatform.clans.panel.clanpanel

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ClanPanelModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private var modelId: Long = createInt64(813924329, -50132824)

    protected lateinit var server: ClanPanelModelServer

    /**
     * The cast runs during construction and throws ClassCastException unless the concrete subclass
     * also implements IClanPanelModelBase.
     */
    private val client: IClanPanelModelBase = this as IClanPanelModelBase

    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ClanPanelModelServer(this)
    }

    /**
     * The body is empty, so every method id is ignored and the buffer is not read.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        
    }
}
