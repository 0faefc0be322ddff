/*
 * Registers a constructor codec for ItemModelCC under a fixed model id and creates an
 * ItemModelServer, both during construction.
 */
package projects.tanks.multiplatform.garage.models.item.item

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ItemModelBase: Model<ItemModelCC>() {

	protected lateinit var server: ItemModelServer
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * The cast runs during construction, so the concrete instance must also implement
	 * IItemModelBase.
	 */
	private val client: IItemModelBase = this as IItemModelBase
	private var modelId: Long = createInt64(800589377, 840038407)

	/**
	 * Initialisers run in order: modelId is set before this block, and id only after it.
	 */
	init {
		initCodecs();
	}

	override var id: Long = modelId

	protected fun initCodecs() {
		server = ItemModelServer(this);
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ItemModelCC::class, false)));
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
