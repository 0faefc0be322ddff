/*
 * Base for a client model with a fixed 64-bit id that owns a DetachModelServer for sending the
 * detach call. Construction builds that sender and then sets the id.
 */
package projects.tanks.multiplatform.commons.models.detach

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class DetachModelBase : Model<Unit>() {
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
	protected lateinit var server: DetachModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	private val client = this as IDetachModelBase

	private var modelId: Long =   createInt64(1666840941, 1681304473)

	override var id = 0L

	/**
	 * This block runs after the initializers above it, so modelId already has its value when it is
	 * copied into id. Placed above modelId, it would copy zero instead.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {

		server = DetachModelServer(this)
	}
}
