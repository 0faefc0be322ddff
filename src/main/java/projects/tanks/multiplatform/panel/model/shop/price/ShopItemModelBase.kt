/*
 * Client-side base of the shop item model. On construction it casts itself to IShopItemModelBase
 * and creates its server proxy. It then registers a ShopItemCC constructor codec under its model
 * id and takes that id as its own. Its invoke has no incoming methods to dispatch.
 */
package projects.tanks.multiplatform.panel.model.shop.price

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShopItemModelBase : Model<ShopItemCC>() {

	protected lateinit var server: ShopItemModelServer
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()

	
    private val client: IShopItemModelBase

	private var modelId:Long = createInt64(161357642, 1750616196)

	init {
		// Throws ClassCastException at construction if the subclass does not implement
		// IShopItemModelBase.
		this.client = this as IShopItemModelBase
	}

	override var id:Long = 0

	/**
	 * Kotlin runs initializers in declaration order, so modelId is already set here. If this block
	 * were placed above modelId, it would register and adopt 0.
	 */
	init {
		initCodecs()
		this.id = modelId
	}

	protected fun initCodecs() {
		this.server = ShopItemModelServer(this)
		
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShopItemCC::class, false)))
	}

	override fun invoke(methodId:Long, protocolBuffer: ProtocolBuffer) {
		
	}

}
