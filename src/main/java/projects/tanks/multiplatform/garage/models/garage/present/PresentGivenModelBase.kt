/*
 * Client side of a model with no constructor data and no incoming methods; its only job is to set
 * the model id and create a PresentGivenModelServer. Subclasses send removals through that server.
 */
package projects.tanks.multiplatform.garage.models.garage.present

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class PresentGivenModelBase : Model<Unit>() {
	val protocol:IProtocol by ServiceDelegate(IProtocol::class);
	val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class);
	private val client = this as IPresentGivenModelBase;
	private var modelId:Long=createInt64(1891481944, -1293130596);

	protected lateinit var server: PresentGivenModelServer

	init {
		initCodecs()
		id = modelId
	}

	/**
	 * No constructor codec is registered here, unlike PassToShopModelBase, because the model is
	 * typed Model<Unit>.
	 */
	protected fun initCodecs(){
		server = PresentGivenModelServer(this)
	}

	/**
	 * Every method id falls into the empty branch, so incoming calls are read as nothing and
	 * ignored.
	 */
	override fun invoke( methodId:Long, protocolBuffer:ProtocolBuffer) {
		when(methodId) {
			else -> { }
		}
	}
}
