/*
 * Base for the panel model: construction creates its PanelModelServer and fixes the model id, but
 * unlike the payment models it registers no constructor codec.
 */
package projects.tanks.multiplatform.panel.model.panel

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class PanelModelBase : Model<Unit>() {
    protected lateinit var server: PanelModelServer

    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * Construction throws ClassCastException unless the concrete subclass implements
     * IPanelModelBase.
     */
    private val client: IPanelModelBase = this as IPanelModelBase

    /**
     * Declared before init, so it is already set when initCodecs and id read it.
     */
    private var modelId: Long = createInt64(469211470, 2012932912)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = PanelModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
