/*
 * Base for a client model that carries a fixed 64-bit identifier and builds its own
 * KongregateLoginModelServer. The init block runs after the fields above, casts the instance to
 * IKongregateLoginModelBase, creates the server, then copies modelId into id.
 */
package projects.tanks.multiplatform.partners.impl.kongregate

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class KongregateLoginModelBase : Model<Unit>() {
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	protected lateinit var server: KongregateLoginModelServer

	override var id: Long = 0
	private val client: IKongregateLoginModelBase
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var modelId: Long = createInt64(1174174331, -1656823281)

	init {
		// The cast throws ClassCastException unless the concrete subclass also implements
		// IKongregateLoginModelBase.
		client = this as IKongregateLoginModelBase
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = KongregateLoginModelServer(this)
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
