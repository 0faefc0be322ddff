/*
 * Provides the base model for the lootbox video-ads feature. When constructed, it creates its
 * server proxy, registers a codec for VideoAdsMobileLootBoxCC under its model id, and then takes
 * that id as its own. Incoming server calls are accepted but never acted on.
 */
package projects.tanks.multiplatform.panel.model.videoads.containers

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class VideoAdsMobileLootBoxModelBase : Model<VideoAdsMobileLootBoxCC>() {
	lateinit var server: VideoAdsMobileLootBoxModelServer
		protected set
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	/**
	 * The cast runs during construction and throws ClassCastException unless the concrete subclass
	 * implements IVideoAdsMobileLootBoxModelBase.
	 */
	private val client: IVideoAdsMobileLootBoxModelBase = this as IVideoAdsMobileLootBoxModelBase

	protected fun initCodecs() {
		server = VideoAdsMobileLootBoxModelServer(this)

		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(VideoAdsMobileLootBoxCC::class, false)))
	}

	/**
	 * The body is empty, so every method id is ignored and the buffer is not read.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}

	private var modelId: Long = createInt64(6647106, -1564678751)

	override var id: Long = 0L

	// Placed last so that modelId and id are initialized before it runs
	init {
		initCodecs()	
		id = modelId
	}
}
