/*
 * Links DelayMountCategoryCC to a fixed model id. On construction it creates a
 * DelayMountCategoryModelServer for itself and registers a DelayMountCategoryCC codec under that
 * id with the model registry. The protocol and the registry both come from service lookups, and
 * invoke ignores every incoming method call.
 */
package projects.tanks.multiplatform.garage.models.item.delaymount

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DelayMountCategoryModelBase:Model<DelayMountCategoryCC>() {

	protected lateinit var server: DelayMountCategoryModelServer
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	/**
	 * The cast makes construction throw ClassCastException unless the concrete subclass also
	 * implements IDelayMountCategoryModelBase.
	 */
	private val client: IDelayMountCategoryModelBase= this as IDelayMountCategoryModelBase

	private var modelId:Long = createInt64(1655340370, 1523265001)

	override var id:Long = modelId

	protected fun initCodecs() {
		server = DelayMountCategoryModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DelayMountCategoryCC::class, false)))
	}

	override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
	}


	 /**
	  * This init block comes after the property declarations, so modelId, protocol and
	  * modelRegistry are already set when initCodecs runs.
	  */
	 init {
		initCodecs()
		id = modelId
	}
}
