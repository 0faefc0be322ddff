/*
 * Model base that routes incoming calls to the client interface and exposes a server proxy for
 * outgoing ones. Building it creates that proxy, registers the VideoAdsItemUpgradeCC codec under
 * modelId, and then copies modelId into id.
 */
package projects.tanks.multiplatform.garage.models.item.videoads

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class VideoAdsItemUpgradeModelBase : Model<VideoAdsItemUpgradeCC>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    lateinit var server: VideoAdsItemUpgradeModelServer
        protected set

    /**
     * The cast runs while the object is being built, so a subclass that does not implement
     * IVideoAdsItemUpgradeModelBase fails with ClassCastException.
     */
    private val client: IVideoAdsItemUpgradeModelBase = this as IVideoAdsItemUpgradeModelBase
    private var modelId: Long = createInt64(1632109435, -443674078)

    val _maxAdsShowedId: Long = createInt64(1354999069, -1103449185)

    override var id: Long = 0L

    /**
     * initCodecs uses protocol and modelRegistry through their service delegates, so both services
     * must be available when the model is built.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = VideoAdsItemUpgradeModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(VideoAdsItemUpgradeCC::class, false)))
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
        // One Int is read as the cooldown argument; any other method id is ignored.
        _maxAdsShowedId -> client.maxAdsShowed(protocolBuffer.buffer.readInt())
        }
    }

}
