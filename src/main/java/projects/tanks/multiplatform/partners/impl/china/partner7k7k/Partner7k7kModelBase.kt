/*
 * Model base for this partner. Constructing it fixes id to a constant model id and builds its
 * server, passing itself in. Method invocations are ignored, and the client cast fails at
 * construction if the class lacks the interface.
 */
package projects.tanks.multiplatform.partners.impl.china.partner7k7k

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class Partner7k7kModelBase : Model<Unit>() {

    /**
     * Lateinit, set only by initCodecs from init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var server: Partner7k7kModelServer

    //service block
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    //methods block
    // the concrete model subclass is expected to implement the client interface
    private val client: IPartner7k7kModelBase = this as IPartner7k7kModelBase

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }

    /**
     * Fixed id built by createInt64 from the two constants and copied into id in init.
     */
    private var modelId: Long = createInt64(1834043231, -1989349461)

    override var id: Long = 0
    init{
        initCodecs()
            this.id = modelId
    }

    protected fun initCodecs(){
        server = Partner7k7kModelServer(this)
    }
}
