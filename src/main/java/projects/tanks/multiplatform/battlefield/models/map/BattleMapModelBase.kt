/*
 * Base model for battle map settings. Construction builds the server helper and registers the
 * BattleMapCC codec with the model registry under a fixed model id, which also becomes id.
 */
package projects.tanks.multiplatform.battlefield.models.map

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open  class BattleMapModelBase: Model<BattleMapCC>() {

	protected lateinit var server: BattleMapModelServer

	val protocol: IProtocol by ServiceDelegate( )
	val modelRegistry: ModelRegistry by ServiceDelegate( )
	/**
	 * The cast runs at construction, so a subclass that does not implement IBattleMapModelBase
	 * fails with ClassCastException.
	 */
	private val client: IBattleMapModelBase = (this as IBattleMapModelBase)

	private var modelId: Long = createInt64(1092696378, -225264163)
	override var id: Long = 0
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {

		server = BattleMapModelServer(this)

		modelRegistry.registerModelConstructorCodec(modelId,
				protocol.getCodec(TypeCodecInfo(BattleMapCC::class, false)))
	}

	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}

}
