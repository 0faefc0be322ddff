/*
 * Base for a client model that carries a fixed 64-bit identifier and builds its own
 * IdNetLoginModelServer. The init block runs after the fields above, casts the instance to
 * IIdNetLoginModelBase, creates the server, then copies modelId into id.
 */
package projects.tanks.multiplatform.partners.impl.idnet

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class IdNetLoginModelBase : Model<Unit>() {
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	protected lateinit var server: IdNetLoginModelServer

	override var id: Long = 0
	private val client: IIdNetLoginModelBase
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var modelId: Long = createInt64(1880203183, 683409447)

	init {
		// The cast throws ClassCastException unless the concrete subclass also implements
		// IIdNetLoginModelBase.
		client = this as IIdNetLoginModelBase
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = IdNetLoginModelServer(this)
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
