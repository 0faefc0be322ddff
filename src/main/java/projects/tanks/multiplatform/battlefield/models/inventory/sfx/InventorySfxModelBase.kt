/*
 * Registers the InventorySfxCC constructor codec under this model's id at construction, so
 * incoming sound settings can be decoded. No server-to-client methods are defined, so invoke
 * ignores every call.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class InventorySfxModelBase(): Model<InventorySfxCC>() {

	protected lateinit var server: InventorySfxModelServer

	val protocol: IProtocol by ServiceDelegate()

	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * The cast runs at construction and throws ClassCastException unless the subclass implements
	 * IInventorySfxModelBase.
	 */
	private val client = this as IInventorySfxModelBase

	private var modelId: Long = createInt64(506159627, -1514632607)

	/**
	 * Must follow modelId's declaration, because initializers run in textual order and initCodecs
	 * reads modelId.
	 */
	init {
		initCodecs()
	}

	protected fun initCodecs() {
		server = InventorySfxModelServer(this)
		this.modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(InventorySfxCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when (methodId) {
		}
	}

	override var id: Long = modelId
}
