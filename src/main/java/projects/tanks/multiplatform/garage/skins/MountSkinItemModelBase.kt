/*
 * Registers the codec for MountedSkinCC constructor data under this model's fixed id and creates
 * the server proxy used for mount requests, both from the init block, so a subclass instance is
 * fully wired only after construction.
 */
package projects.tanks.multiplatform.garage.skins

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MountSkinItemModelBase : Model<MountedSkinCC>() {
    lateinit var server: MountSkinItemModelServer
        protected set

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * This cast runs during construction, so every subclass must implement IMountSkinItemModelBase
     * or creation throws ClassCastException.
     */
    private val client: IMountSkinItemModelBase = this as IMountSkinItemModelBase
    private var modelId: Long = createInt64(194373973, -369589677)

    override var id: Long = 0

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = MountSkinItemModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MountedSkinCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
