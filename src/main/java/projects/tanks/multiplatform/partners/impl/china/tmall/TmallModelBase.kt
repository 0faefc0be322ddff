/*
 * Builds a client model that owns a TmallModelServer bound to itself and reports a fixed 64-bit
 * id.
 */
package projects.tanks.multiplatform.partners.impl.china.tmall

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TmallModelBase : Model<Unit>() {
	protected lateinit var server: TmallModelServer

	val modelRegistry: ModelRegistry by ServiceDelegate()
	val protocol: IProtocol by ServiceDelegate()
	/**
	 * This cast runs during construction, so a subclass must implement ITmallModelBase or a
	 * ClassCastException is thrown.
	 */
	private val client: ITmallModelBase = this as ITmallModelBase

	override var id: Long = 0L

	// 64-bit model id built from two 32-bit halves
	private var modelId: Long = createInt64(614793890, 527947515)


	protected fun initCodecs() {
		server = TmallModelServer(this)

	}

	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

	}


	init {
		initCodecs()
		// Relies on modelId being initialised earlier in declaration order, otherwise id would be
		// set to 0.
		id = modelId

	}

}
