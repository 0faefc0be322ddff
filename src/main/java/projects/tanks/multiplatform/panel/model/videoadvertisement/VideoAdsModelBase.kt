/*
 * Base model that registers a VideoAdsModelCC codec under its model id when constructed, then maps
 * the incoming disable and enable method ids to the subclass's IVideoAdsModelBase callbacks.
 */
package projects.tanks.multiplatform.panel.model.videoadvertisement

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

open class VideoAdsModelBase : alternativa.client.model.impl.Model<VideoAdsModelCC>() {

    /**
     * Relies on protocol, modelRegistry and modelId already being set, so it runs from the final
     * init block.
     */
    protected fun initCodecs() {
        server = VideoAdsModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(VideoAdsModelCC::class, false)))
    }

    /**
     * Neither call takes arguments, so the buffer is left unread; unknown ids do nothing.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _disableId -> client.disable()
            _enableId -> client.enable()
        }
    }

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    protected lateinit var server: VideoAdsModelServer

    val _disableId: Long = 7007009355569871362L

    val _enableId: Long = 6771651424754484009L

    /**
     * Cast during construction; a subclass that does not implement IVideoAdsModelBase fails here.
     */
    private val client: IVideoAdsModelBase = this as IVideoAdsModelBase

    private var modelId: Long = 7028654186515784367L

    override var id: Long = 0

    // Runs after the delegates and ids above are initialized
    init { initCodecs(); id = modelId }

}
