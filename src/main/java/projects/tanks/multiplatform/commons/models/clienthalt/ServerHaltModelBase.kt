/*
 * Routes incoming server calls for the halt model to its client interface. When the method id
 * equals _haltServerId, one int is read from the buffer and passed to haltServer. The model
 * carries no constructor data, so its type parameter is Unit and no codec is registered.
 * Construction creates the server helper and then sets id to modelId.
 */
package projects.tanks.multiplatform.commons.models.clienthalt

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

import kotlin.Unit

open class ServerHaltModelBase : Model<Unit>() {
	protected lateinit var server: ServerHaltModelServer
	
	override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    // Subclasses are expected to implement the client interface
    private val client: IServerHaltModelBase = this as IServerHaltModelBase
    private var modelId = createInt64(1670604947, 523994521)
    val _haltServerId = createInt64(617627221, 751287008)

	
	init {
		this.initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		this.server = ServerHaltModelServer(this)
	}
	
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	    if (methodId == _haltServerId) {
	        // Only a matching id reads from the buffer; any other id falls through without
	        // consuming bytes.
	        client.haltServer(protocolBuffer.buffer.readInt())
	        return
	    }
	}
	

}
