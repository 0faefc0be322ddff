/*
 * Provides the battle-result video-ads model, which has no constructor data. Construction creates
 * the server proxy and sets the id. After that, invoke sends each incoming server call to the
 * matching client callback.
 */
package projects.tanks.multiplatform.panel.model.videoads.videoadsbattleresult

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class VideoAdsBattleResultModelBase : Model<Unit>() {
	lateinit var server: VideoAdsBattleResultModelServer
		protected set
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	/**
	 * The cast runs during construction and throws ClassCastException unless the subclass
	 * implements IVideoAdsBattleResultModelBase.
	 */
	private val client: IVideoAdsBattleResultModelBase = this as IVideoAdsBattleResultModelBase

	/**
	 * No constructor codec is registered here, which matches the Unit constructor type.
	 */
	protected fun initCodecs() {
		server = VideoAdsBattleResultModelServer(this)

	}

	/**
	 * The method id is checked against three ids in order, and the first match returns. An id that
	 * matches none is ignored and nothing is read. Example: _availableSimpleRewardsId reads one
	 * Int, such as 50, and calls availableSimpleRewards(50).
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _availableIncreasedRewardsId) {
			client.availableIncreasedRewards(protocolBuffer.buffer.readInt())
			return
		}
		if (methodId == _availableSimpleRewardsId) {
			client.availableSimpleRewards(protocolBuffer.buffer.readInt())
			return
		}
		// This is the only branch that reads nothing from the buffer.
		if (methodId == _notAvailableRewardsId) {
			client.notAvailableRewards()
			return
		}
	}

	private var modelId: Long = createInt64(549828790, 1245365939)
	val _availableIncreasedRewardsId: Long = createInt64(714027445, 1471332669)
	val _availableSimpleRewardsId: Long = createInt64(120761249, 982718383)
	val _notAvailableRewardsId: Long = createInt64(1110576434, 1477431942)

	override var id: Long = 0L

	// Placed last so that the ids are initialized before it runs
	init {
		initCodecs()	
		id = modelId
	}
}
