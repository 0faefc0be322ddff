/*
 * Sets up the present item model when constructed. It creates a PresentItemModelServer and
 * registers a PresentItemCC codec under this model's fixed id, so constructor data sent for that
 * id can be decoded. Incoming method calls do nothing. Subclasses must implement
 * IPresentItemModelBase, because the client initializer casts to it.
 */
package projects.tanks.multiplatform.garage.models.item.present

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PresentItemModelBase : Model<PresentItemCC>() {
	@Suppress("PropertyName")
	protected lateinit var `server`: PresentItemModelServer
	
	val modelRegistry:ModelRegistry by ServiceDelegate()
	
	val protocol:IProtocol by ServiceDelegate()
	
	private val client:IPresentItemModelBase = this as IPresentItemModelBase
	
	private var modelId:Long = createInt64(253893103, 1551357114)
	
	override var id:Long = 0
	/**
	 * modelId is declared above, so it already holds its value when initCodecs registers the
	 * codec; id is assigned only afterwards.
	 */
	init {
		initCodecs()
		id = modelId
	}
	
	override fun invoke(methodId:Long,protocolBuffer:ProtocolBuffer){
	}
	
	@Suppress("UNCHECKED_CAST")
	protected fun initCodecs() {
		server = PresentItemModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PresentItemCC::class, false)))
	}
	
}
