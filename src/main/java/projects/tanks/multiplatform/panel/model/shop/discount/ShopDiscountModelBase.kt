/*
 * Registers, on construction, the codec for ShopDiscountCC constructor data under a fixed 64-bit
 * model id that createInt64 builds from two Int parts. The init block calls initCodecs, which
 * creates the server wrapper and reads the protocol and registry services through their delegates.
 * invoke ignores every incoming method call.
 */
package projects.tanks.multiplatform.panel.model.shop.discount

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShopDiscountModelBase: Model<ShopDiscountCC>() {
	protected lateinit var server: ShopDiscountModelServer
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	private val client = this as IShopDiscountModelBase
	private var modelId: Long = createInt64(1969380491, 159728732)
	/**
	 * Must follow modelId, since property initializers and init blocks run in textual order. Above
	 * it, modelId would still be 0 when registered.
	 */
	init {
		initCodecs()
	}
	override var id: Long = modelId

	protected fun initCodecs() {
		server = ShopDiscountModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShopDiscountCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}


}
