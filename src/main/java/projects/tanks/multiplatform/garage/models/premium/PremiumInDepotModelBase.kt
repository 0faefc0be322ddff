/*
 * Base client model for premium in depot with no constructor data, since its type argument is
 * Unit. Construction runs the client cast, then builds the server stub, then takes the fixed model
 * id. It registers no constructor codec, unlike the other bases here.
 */
package projects.tanks.multiplatform.garage.models.premium

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class PremiumInDepotModelBase : Model<Unit>() {

	protected lateinit var server: PremiumInDepotModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	// Subclasses are expected to implement the client interface
	private val client: IPremiumInDepotModelBase = this as IPremiumInDepotModelBase;
	/**
	 * Fixed id built from two 32-bit halves and copied into id by init.
	 */
	private var modelId: Long = createInt64(486679052, 361206197);
	override var id: Long = 0L;
	
	/**
	 * Property initializers above run first, so the client cast throws ClassCastException for a
	 * subclass lacking the interface before server is built.
	 */
	init {
		this.initCodecs();
		this.id = this.modelId;
	}
	
	/**
	 * Empty body, so every method id sent to this model is ignored and the buffer is left unread.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
	
	protected fun initCodecs() {
		this.server = PremiumInDepotModelServer(this);
	}
}
