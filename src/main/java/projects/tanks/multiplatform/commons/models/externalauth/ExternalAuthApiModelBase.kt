/*
 * Base for a client model with a fixed 64-bit id that owns an ExternalAuthApiModelServer for
 * sending the authorize call. Construction builds that sender and then sets the id.
 */
package projects.tanks.multiplatform.commons.models.externalauth

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ExternalAuthApiModelBase : Model<Unit>() {
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
	protected lateinit var server: ExternalAuthApiModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	private val client = this as IExternalAuthApiModelBase

	private var modelId: Long =   createInt64(1069448555, 141534959)

	override var id = 0L

	/**
	 * This block runs after the initializers above it, so modelId is already set before it is
	 * copied into id.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {

		server = ExternalAuthApiModelServer(this)
	}
}
