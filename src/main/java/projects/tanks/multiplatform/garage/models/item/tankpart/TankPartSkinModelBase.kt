/*
 * Registers the constructor codec for TankPartSkinModelCC under this model's id and creates the
 * server-side helper as soon as a subclass is built. invoke ignores every incoming method id.
 */
package projects.tanks.multiplatform.garage.models.item.tankpart

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class TankPartSkinModelBase
: Model<TankPartSkinModelCC>() {
	private val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)
	private val modelRegistry by ServiceDelegate<ModelRegistry>(ModelRegistry::class, null)
	lateinit var server: TankPartSkinModelServer
	private val modelId: Long = 481504601146841174L

	// Initializers run in textual order, so modelId and the service delegates declared above are
	// already set when initCodecs uses them.
	init {
		initCodecs()
	}

	override var id: Long = modelId

	fun initCodecs() {
		this.server = TankPartSkinModelServer(this)
		// The codec is keyed by modelId, so the registry can decode this model's constructor data
		// into TankPartSkinModelCC.
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TankPartSkinModelCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
