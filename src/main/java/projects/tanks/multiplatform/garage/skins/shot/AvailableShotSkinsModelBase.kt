/*
 * Registers the codec for AvailableShotSkinsCC constructor data under this model's fixed id and
 * creates its server proxy, both from the init block, so a subclass instance is fully set up only
 * after construction.
 */
package projects.tanks.multiplatform.garage.skins.shot

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AvailableShotSkinsModelBase : Model<AvailableShotSkinsCC>() {
    /**
     * Assigned in initCodecs during construction; reading it earlier throws.
     */
    protected lateinit var server: AvailableShotSkinsModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * This cast runs during construction, so every subclass must implement
     * IAvailableShotSkinsModelBase or creation throws ClassCastException.
     */
    private val client: IAvailableShotSkinsModelBase = this as IAvailableShotSkinsModelBase
    private var modelId: Long = createInt64(271121565, -563433199)

    override var id: Long = 0

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = AvailableShotSkinsModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AvailableShotSkinsCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
