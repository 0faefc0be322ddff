/*
 * Client-side base for the matchmaking group info model. On construction it creates its server
 * helper, registers a MatchmakingGroupInfoCC codec with the model registry under a fixed model id,
 * and exposes that id as id. Incoming calls reach invoke, whose empty when ignores every method
 * id.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.group

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MatchmakingGroupInfoModelBase(): Model<MatchmakingGroupInfoCC>() {
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	protected lateinit var server:MatchmakingGroupInfoModelServer
	/**
	 * This cast runs during construction, so a subclass that does not implement
	 * IMatchmakingGroupInfoModelBase throws ClassCastException.
	 */
	private val client:IMatchmakingGroupInfoModelBase = this as IMatchmakingGroupInfoModelBase
	override var id:Long = 0
	private var modelId:Long = createInt64(1776691703, -1828525018)

	/**
	 * Runs after the property initializers above, so modelId is set before it is registered and
	 * copied to id.
	 */
	init {
		initCodecs()
		this.id = modelId
	}

	protected fun initCodecs() {
		this.server = MatchmakingGroupInfoModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId,
			protocol.getCodec(TypeCodecInfo(MatchmakingGroupInfoCC::class, false))
			)
	}

	override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
		when (methodId) {
		}
	}
}
