/*
 * Gives the bonus light model a fixed 64-bit id. While it is being constructed, it creates its
 * server proxy and registers a codec for BonusLightCC under that id. Calls routed through invoke
 * are ignored.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonuslight

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BonusLightModelBase : Model<BonusLightCC>() {
    protected lateinit var server: BonusLightModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Throws ClassCastException at construction unless the concrete class also implements
     * IBonusLightModelBase.
     */
    private val client = this as IBonusLightModelBase

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    private var modelId: Long = 0

    init {
        modelId = createInt64(1742678945, 1383804656)
        initCodecs()
    }

    /**
     * Must stay below the init block so it picks up the computed id instead of 0.
     */
    override var id: Long = modelId

    protected fun initCodecs() {
        server = BonusLightModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BonusLightCC::class, false)))
    }
}
