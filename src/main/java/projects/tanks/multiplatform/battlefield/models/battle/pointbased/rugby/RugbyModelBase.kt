/*
 * Connects the rugby model to the client model framework: on construction it sets the model id,
 * creates a RugbyModelServer bound to this model and registers the RugbyCC codec with the model
 * registry under that id.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * The base class for RugbyModel on the client.
 * Registers the constructor codec for RugbyCC.
 */
open class RugbyModelBase : Model<RugbyCC>() {
	val protocol:IProtocol by ServiceDelegate()
	val modelRegistry:ModelRegistry by ServiceDelegate()
	/**
	 * This cast runs during construction, before the init block, so only subclasses that implement
	 * IRugbyModelBase can be created; any other subclass throws ClassCastException.
	 */
	private val client:IRugbyModelBase = this as IRugbyModelBase
	private var modelId:Long
	override var id:Long = 0
	protected lateinit var server:RugbyModelServer

	init {
		modelId = createInt64(609576527, -1597926084)
		initCodecs()
		id = modelId
	}


	protected fun initCodecs() {
		server = RugbyModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RugbyCC::class, false)))
	}

	override operator fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
	}

}
