/*
 * Handles incoming server calls for the tracking-pixel model. Construction builds the server proxy
 * and a string codec. invoke decodes a URL from the buffer for the matching method id and passes
 * it to the subclass's loadPixel.
 */
package projects.tanks.multiplatform.entrance.model.entrance.trackingshower

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TrackingPixelShowingModelBase() : Model<Unit>() {
	protected lateinit var server:TrackingPixelShowingModelServer
	val protocol: IProtocol by ServiceDelegate<IProtocol>()
	val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()
	/**
	 * This cast throws at construction unless the concrete subclass implements
	 * ITrackingPixelShowingModelBase.
	 */
	private val client = this as ITrackingPixelShowingModelBase // type is CLIENT
	private var modelId:Long = createInt64(1856211401,2131898451)
	val _loadPixelId:Long = createInt64(1935743445,1171486952)
	override var id:Long = 0
	/**
	 * The protocol delegate is declared above this block, so it is ready when initCodecs runs. The
	 * lateinit codec declared later has no initializer, so it keeps the value set here.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = TrackingPixelShowingModelServer(this)

		_loadPixel_pixelUrlCodec = protocol.getCodec(TypeCodecInfo(java.lang.String::class, false))
	}

	private lateinit var _loadPixel_pixelUrlCodec:ICodec

	override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
		// Any other method id is ignored, and the buffer is left unread.
		if (methodId == _loadPixelId) {
			val pixelUrl = _loadPixel_pixelUrlCodec.decode(protocolBuffer) as String
			client.loadPixel(pixelUrl)
			return
		}
	}
}
