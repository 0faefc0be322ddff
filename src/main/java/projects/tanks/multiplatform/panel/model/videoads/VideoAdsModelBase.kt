/*
 * Decodes incoming server calls for the video ads model and hands them to the subclass that
 * implements IVideoAdsModelBase. On construction it builds the outgoing VideoAdsModelServer,
 * registers a VideoAdsModelCC codec under modelId and sets id to that modelId.
 */
package projects.tanks.multiplatform.panel.model.videoads

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class VideoAdsModelBase : Model<VideoAdsModelCC>() {

    protected lateinit var server: VideoAdsModelServer
    /**
     * The runtime class must implement IVideoAdsModelBase, or construction throws
     * ClassCastException.
     */
    private val client: IVideoAdsModelBase = this as IVideoAdsModelBase
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    private var modelId: Long = createInt64(1726595253, -1440123844)

    private val _disableId: Long = createInt64(1455720671, 844804169)

    private val _enableId: Long = createInt64(601148059, -698196692)

    override var id: Long = 0
    fun get_disableId(): Long {
        return _disableId
    }

    fun get_enableId(): Long {
        return _enableId
    }

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = VideoAdsModelServer(this)
        val codec__0: ICodec = protocol.getCodec(TypeCodecInfo(VideoAdsModelCC::class, false))
        // Lets the registry decode this model's constructor data into VideoAdsModelCC for this
        // model id.
        modelRegistry.registerModelConstructorCodec(modelId, codec__0)
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Neither method takes arguments, so the buffer is never read, and unmatched ids are
        // ignored.
        when (methodId) {
            this.get_disableId()
            -> client.disable()
            this.get_enableId()
            -> client.enable()

        }
    }

}
