/*
 * Login model base: construction creates the server helper and sets the fixed model id, and invoke
 * dispatches nothing.
 */
package projects.tanks.multiplatform.partners.impl.mailru.login

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST")
open class MailruGamesLoginModelBase : Model<Unit>() {

	val protocol: IProtocol by ServiceDelegate()
	protected lateinit var server:MailruGamesLoginModelServer
	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * The cast runs during construction, so the concrete subclass must implement
	 * IMailruGamesLoginModelBase, or a ClassCastException is thrown.
	 */
	private val client: IMailruGamesLoginModelBase = this as IMailruGamesLoginModelBase
	private var modelId:Long = createInt64(552799900, 1953964629)
	private set

	override var id: Long = 0L

	/**
	 * Runs after the field initializers above, so modelId is already set and replaces the
	 * placeholder 0 in id.
	 */
	init {
		initCodecs()
		id = modelId
	}
	protected fun initCodecs(){
		this.server = MailruGamesLoginModelServer(this)


	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// This model declares no client methods to dispatch.
		when(methodId){
		}
	}

}
