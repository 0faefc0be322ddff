/*
 * Sets up the simple armor model when it is constructed. It fixes the model ID, creates the
 * server-side object bound to itself, and registers a SimpleArmorCC codec under that ID with the
 * model registry so that this model's constructor data can be decoded. The init block has to run
 * these steps in that order.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SimpleArmorModelBase : Model<SimpleArmorCC>() {

	protected lateinit var server: SimpleArmorModelServer
	/**
	 * This cast runs during construction, so any subclass must also implement
	 * ISimpleArmorModelBase, or creating it throws ClassCastException.
	 */
	private val client: ISimpleArmorModelBase = this as ISimpleArmorModelBase
	val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
	private var modelId: Long = 0
	override var id: Long = 0

	init {
		// modelId is set before initCodecs because the codec registration is keyed on it, and id
		// is copied from it afterwards.
		modelId = createInt64(1842275960, 1015636683)
		initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		server = SimpleArmorModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(SimpleArmorCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
