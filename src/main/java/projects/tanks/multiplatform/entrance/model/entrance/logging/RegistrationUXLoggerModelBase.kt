/*
 * Client side of the registration UX logger model. Construction sets the id and creates the server
 * proxy, and only outgoing calls exist, since invoke handles no method ids.
 */
package projects.tanks.multiplatform.entrance.model.entrance.logging

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class RegistrationUXLoggerModelBase : Model<Unit>() {

	protected lateinit var server: RegistrationUXLoggerModelServer
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	/**
	 * Construction fails with ClassCastException unless the subclass implements
	 * IRegistrationUXLoggerModelBase.
	 */
	private val client: IRegistrationUXLoggerModelBase = this as IRegistrationUXLoggerModelBase
	private var modelId: Long = createInt64(1494230661, 807116609);
	override var id: Long = 0

			init {
			initCodecs();
			id = modelId;
		}

		protected fun initCodecs() {
		server = RegistrationUXLoggerModelServer(this);
		}

			override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		}
		
}
