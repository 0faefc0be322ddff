/*
 * Builds a client model that owns a FacebookInternalLoginModelServer bound to itself and reports a
 * fixed 64-bit id.
 */
package projects.tanks.multiplatform.partners.impl.facebook.login

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class FacebookInternalLoginModelBase : Model<Unit>() {
	protected lateinit var server: FacebookInternalLoginModelServer

	val modelRegistry: ModelRegistry by ServiceDelegate()
	val protocol: IProtocol by ServiceDelegate()
	/**
	 * The cast happens during construction, so a subclass must implement
	 * IFacebookInternalLoginModelBase or a ClassCastException is thrown.
	 */
	private val client: IFacebookInternalLoginModelBase = this as IFacebookInternalLoginModelBase

	override var id: Long = 0L

	// 64-bit model id built from two 32-bit halves
	private var modelId: Long = createInt64(1312719709, -729411475)


	protected fun initCodecs() {
		server = FacebookInternalLoginModelServer(this)

	}

	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

	}


	init {
		// The server is created first, then id takes modelId, which is already set because it is
		// declared above.
		initCodecs()
		id = modelId

	}

}
