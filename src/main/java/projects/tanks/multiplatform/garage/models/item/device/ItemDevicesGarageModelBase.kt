/*
 * On construction, builds an ItemDevicesGarageModelServer around itself and registers an
 * ItemDevicesCC codec under its fixed model id with the model registry. Outgoing device actions go
 * through server, while invoke ignores every incoming method id.
 */
package projects.tanks.multiplatform.garage.models.item.device

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ItemDevicesGarageModelBase:Model<ItemDevicesCC>() {

	lateinit var server: ItemDevicesGarageModelServer
		/**
		 * Other code can read server to send device actions, but only this class and its
		 * subclasses can replace it.
		 */
		protected set
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	/**
	 * Construction throws ClassCastException unless the subclass implements
	 * IItemDevicesGarageModelBase.
	 */
	private val client: IItemDevicesGarageModelBase= this as IItemDevicesGarageModelBase

	private var modelId:Long = createInt64(1721058988, 958224228)

	override var id:Long = modelId

	protected fun initCodecs() {
		server = ItemDevicesGarageModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ItemDevicesCC::class, false)))
	}

	override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
	}


	 init {
		initCodecs()
		id = modelId
	}
}
