/*
 * Registers the RicochetSFXCC codec as this model's constructor codec under a fixed model id, and
 * creates the server part during construction. Incoming method calls are ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RicochetSFXModelBase : Model<RicochetSFXCC>() {
	protected lateinit var server : RicochetSFXModelServer
	
	val protocol : IProtocol by ServiceDelegate(IProtocol::class)
	
	val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class)
	
	/**
	 * Subclasses must implement IRicochetSFXModelBase, or this cast throws ClassCastException
	 * while the object is being constructed.
	 */
	private val client = this as IRicochetSFXModelBase
	
	val modelId = createInt64(1224006945, 1002444060)
	
	/**
	 * This block comes after modelId, so initCodecs sees modelId already initialized.
	 */
	init {
		initCodecs()
	}
	
	override var id = modelId
	
	protected fun initCodecs() {
		server = RicochetSFXModelServer(this)
		
		modelRegistry.registerModelConstructorCodec(
			modelId, 
			protocol.getCodec(TypeCodecInfo(RicochetSFXCC::class, false)), 
		)
		
		
	}
	
	override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
	}
	

}
