/*
 * On construction, registers the codec for ItemCategoryCC under a fixed model id, then sets id to
 * that value. initCodecs also creates the server helper before the registration call. invoke takes
 * any method id and buffer and does nothing with them.
 */
package projects.tanks.multiplatform.garage.models.item.category

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ItemCategoryModelBase : Model<ItemCategoryCC>() {
	val protocol by ServiceDelegate(IProtocol::class)
	val modelRegistry by ServiceDelegate(ModelRegistry::class)
	/**
	 * This cast runs while the object is built, so a subclass that does not implement
	 * IItemCategoryModelBase throws ClassCastException.
	 */
	private val client: IItemCategoryModelBase = this as IItemCategoryModelBase
	override var id: Long = 0L
	/**
	 * Must stay declared above init, because initializers run in order and initCodecs reads this
	 * value.
	 */
	private var modelId: Long = createInt64(492245786, -1837686060)
	init
	{ 
		initCodecs()
		id = modelId
	}
	protected lateinit var server: ItemCategoryModelServer
	protected fun initCodecs() { 
		server = ItemCategoryModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ItemCategoryCC::class, false)))
	}
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) { 
	}

}
