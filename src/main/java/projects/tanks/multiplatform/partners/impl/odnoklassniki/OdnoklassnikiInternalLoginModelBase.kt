/*
 * Client model for the internal login with a fixed model id and a server-call helper but no
 * incoming methods. At construction the init block runs initCodecs, which creates the server
 * helper. The subclass must implement IOdnoklassnikiInternalLoginModelBase, because the client
 * field casts this to it.
 */
package projects.tanks.multiplatform.partners.impl.odnoklassniki

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class OdnoklassnikiInternalLoginModelBase: Model<Unit>() {


    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    // subclasses provide the client-side implementation
    @Suppress("unused")
    private val client: IOdnoklassnikiInternalLoginModelBase = this as IOdnoklassnikiInternalLoginModelBase

    /**
     * Model server part - provide sending commands to server
     */
    @Suppress("unused") protected lateinit var server: OdnoklassnikiInternalLoginModelServer

    /**
     * Read when id is initialized further down; declaring id above this line would give id the
     * default 0 instead.
     */
    private val modelId: Long = createInt64(1448441006, 1809522840)


    protected fun initCodecs() {
        // The server helper is built with this model as its model argument.
        server = OdnoklassnikiInternalLoginModelServer(this)
    }

    init {
        // Runs after the fields above it are initialized and before id is assigned, in declaration
        // order.
        this.initCodecs()
    }

    override var id: Long = modelId

    /**
     * The body is empty, so every incoming method id is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

}
