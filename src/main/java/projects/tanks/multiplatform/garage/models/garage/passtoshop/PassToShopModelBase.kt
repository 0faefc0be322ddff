/*
 * Client side of a model that receives a PassToShopCC as constructor data and handles no incoming
 * methods. Construction fixes the model id, registers the constructor codec and creates the
 * PassToShopModelServer, which has no outgoing calls.
 */
package projects.tanks.multiplatform.garage.models.garage.passtoshop

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PassToShopModelBase : Model<PassToShopCC>() {
	val protocol:IProtocol by ServiceDelegate(IProtocol::class);
	val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class);
	/**
	 * A subclass that does not implement IPassToShopModelBase fails with a ClassCastException
	 * while this field initializes.
	 */
	private val client = this as IPassToShopModelBase;
	private var modelId:Long=createInt64(2134722200, -2075306131);

	protected lateinit var server: PassToShopModelServer

	/**
	 * Must stay below the modelId declaration, because initializers run in declaration order and
	 * modelId would otherwise still be zero here.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs(){
		server = PassToShopModelServer(this)
		// Registers the codec under this model's id, so constructor data for this model is decoded
		// as a PassToShopCC.
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PassToShopCC::class, false)))
	}

	override fun invoke( methodId:Long, protocolBuffer:ProtocolBuffer) {
		when(methodId) {
			else -> { }
		}
	}
}
