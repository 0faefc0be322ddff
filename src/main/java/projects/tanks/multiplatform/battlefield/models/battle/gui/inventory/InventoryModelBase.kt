/*
 * Client-side base for the inventory model, built like the matchmaking group model. It creates an
 * InventoryModelServer, registers an InventoryCC codec under its fixed model id, and sets id to
 * that value. Its invoke has no branches, so it ignores any method id.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.inventory

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class InventoryModelBase(): Model<InventoryCC>() {
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	protected lateinit var server:InventoryModelServer
	/**
	 * Evaluated at construction, so a subclass lacking IInventoryModelBase throws
	 * ClassCastException.
	 */
	private val client:IInventoryModelBase = this as IInventoryModelBase
	override var id:Long = 0
	private var modelId:Long = createInt64(1500686585, -1760437566)

	init {
		initCodecs()
		this.id = modelId
	}

	protected fun initCodecs() {
		this.server = InventoryModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId,
			protocol.getCodec(TypeCodecInfo(InventoryCC::class, false))
			)
	}

	override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
		when (methodId) {
		}
	}
}
