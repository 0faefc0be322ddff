/*
 * On construction it creates its server companion and registers a codec for BattleParamInfoCC
 * under its model id, so constructor data for this model can be decoded. The model then reports
 * that same id.
 */
package projects.tanks.multiplatform.battleselect.model.battle.param

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BattleParamInfoModelBase() : Model<BattleParamInfoCC>() {

	protected lateinit var server: BattleParamInfoModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	private val client: IBattleParamInfoModelBase

	private var modelId = createInt64(1462665762, 397983152)

	override var id: Long = 0

	protected fun initCodecs() {
		server = BattleParamInfoModelServer(this)
		modelRegistry.registerModelConstructorCodec(
			modelId,
			protocol.getCodec(
				TypeCodecInfo(
					BattleParamInfoCC::class,
					false
				)
			)
		)
		
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {


	}

	/**
	 * Runs after modelId is set, because that property is declared above. The cast throws unless
	 * the concrete subclass implements IBattleParamInfoModelBase, and id takes modelId only after
	 * registration.
	 */
	init {
		client = this as IBattleParamInfoModelBase
		initCodecs()
		id = modelId
	}
}
