/*
 * Sets up the shop item category model when it is built. It creates its server helper and
 * registers a codec for ShopItemCategoryCC with the model registry under a fixed model id. It then
 * exposes that same id as the model's id. Any incoming call is accepted and ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.shopitemcategory

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

// Base class for ShopItemCategoryModel

open class ShopItemCategoryModelBase : Model<ShopItemCategoryCC>() {
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	/**
	 * Subclasses must implement IShopItemCategoryModelBase, otherwise this cast throws
	 * ClassCastException while the object is still being constructed.
	 */
	private val client: IShopItemCategoryModelBase = this as IShopItemCategoryModelBase
	protected lateinit var server: ShopItemCategoryModelServer
	private var modelId: Long = createInt64(993751953, 1293637298)

	override var id: Long = 0

	/**
	 * modelId is already set here because its initializer sits above this block; initCodecs reads
	 * it through a function call, so moving this block above modelId would register the codec
	 * under 0.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = ShopItemCategoryModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShopItemCategoryCC::class, false)))
	}

	/**
	 * Every methodId is ignored and the buffer is left unread, so nothing sent to this model
	 * changes its state.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// This model declares no client methods
	}
}
