/*
 * Lets an inventory item model take calls from the server and hand them to its client side.
 * Constructing it creates the server-call helper and registers the InventoryItemCC codec under
 * this model's id. invoke then sends updateCount to the subclass's IInventoryItemModelBase
 * implementation.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.item

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class InventoryItemModelBase(): Model<InventoryItemCC>() {

	protected lateinit var server: InventoryItemModelServer

	val protocol: IProtocol by ServiceDelegate()

	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * The cast runs during construction, so a subclass that does not implement
	 * IInventoryItemModelBase throws ClassCastException when it is created.
	 */
	private val client = this as IInventoryItemModelBase

	private var modelId: Long = createInt64(1160724760, 1672827267)

	val _updateCountId = createInt64(1641742013, 1294163764)

	/**
	 * This block must stay below modelId, since Kotlin runs initializers in textual order and
	 * initCodecs reads modelId.
	 */
	init {
		initCodecs()
	}

	protected fun initCodecs() {
		server = InventoryItemModelServer(this)
		this.modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(InventoryItemCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when (methodId) {
			// Reads one Int as the new count; method ids that match nothing are ignored.
			_updateCountId -> client.updateCount(protocolBuffer.buffer.readInt())
		}
	}

	override var id: Long = modelId
}
