/*
 * Registers a constructor codec for GroupedCC under a fixed model id and creates a
 * GroupedItemModelServer, both during construction.
 */
package projects.tanks.multiplatform.garage.models.item.grouped

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class GroupedItemModelBase: Model<GroupedCC>() {

	protected lateinit var server: GroupedItemModelServer
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * This cast runs while the object is built, so the concrete instance must also implement
	 * IGroupedItemModelBase or construction throws.
	 */
	private val client: IGroupedItemModelBase = this as IGroupedItemModelBase
	private var modelId: Long = createInt64(434340673, 532838092)

	/**
	 * Kotlin runs initialisers in declaration order, so modelId is already set here, while id is
	 * assigned only after this block.
	 */
	init {
		initCodecs();
	}

	override var id: Long = modelId

	protected fun initCodecs() {
		server = GroupedItemModelServer(this);
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(GroupedCC::class, false)));
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
