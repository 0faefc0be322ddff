/*
 * On construction, registers the codec for BuyableCC under a fixed model id, creates the server
 * helper and sets id to that same value. invoke accepts any method id and buffer and does nothing
 * with them.
 */
package projects.tanks.multiplatform.garage.models.item.buyable

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BuyableModelBase : Model<BuyableCC>() {
	val protocol by ServiceDelegate(IProtocol::class)
	val modelRegistry by ServiceDelegate(ModelRegistry::class)

	override var id: Long = 0L
	/**
	 * This cast runs while the object is built, so a subclass that does not implement
	 * IBuyableModelBase throws ClassCastException on construction.
	 */
	private val client: IBuyableModelBase = this as IBuyableModelBase

	/**
	 * Initializers run in declaration order, so this must stay above init or initCodecs would read
	 * 0.
	 */
	private var modelId: Long = createInt64(644770553, -155779331)

	init
	{ 
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() { 
		server = BuyableModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BuyableCC::class, false)))
	}

	protected lateinit var server: BuyableModelServer
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) { 
	}

}
