/*
 * Builds a client model that owns an ElexLoginModelServer bound to itself and reports a fixed
 * 64-bit id.
 */
package projects.tanks.multiplatform.partners.impl.elex

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ElexLoginModelBase : Model<Unit>() {
	protected lateinit var server: ElexLoginModelServer

	val modelRegistry: ModelRegistry by ServiceDelegate()
	val protocol: IProtocol by ServiceDelegate()
	/**
	 * This cast runs while the object is constructed, so a subclass must implement
	 * IElexLoginModelBase or a ClassCastException is thrown.
	 */
	private val client: IElexLoginModelBase = this as IElexLoginModelBase

	override var id: Long = 0L

	// 64-bit model id built from two 32-bit halves
	private var modelId: Long = createInt64(2027473899, -918191121)


	protected fun initCodecs() {
		server = ElexLoginModelServer(this)

	}

	/**
	 * No method id is dispatched here and the buffer is left unread.
	 */
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

	}


	init {
		initCodecs()
		id = modelId

	}

}
