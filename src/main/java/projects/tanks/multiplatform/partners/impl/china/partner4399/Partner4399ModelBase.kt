/*
 * Model base for this partner. On construction it casts itself to its client interface, replaces
 * the default id with a fixed model id, and creates its server from initCodecs. It handles no
 * incoming methods.
 */
package projects.tanks.multiplatform.partners.impl.china.partner4399

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class Partner4399ModelBase : Model<Unit>() {

    protected lateinit var server: Partner4399ModelServer

    //service block
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    //methods block
    // the concrete model subclass is expected to implement the client interface
    private val client: IPartner4399ModelBase = this as IPartner4399ModelBase

    /**
     * No method id is dispatched here; every call returns without reading protocolBuffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }

    private var modelId: Long = createInt64(15219793, -1921200771)

    override var id: Long = 0
    init{
        initCodecs()
            this.id = modelId
    }

    /**
     * Called only from init, so server is assigned before construction finishes and the lateinit
     * is never read unset afterwards.
     */
    protected fun initCodecs(){
        server = Partner4399ModelServer(this)
    }
}
