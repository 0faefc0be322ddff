/*
 * Registers the protocol codec for ColorAdjustCC under a fixed model id while the model is being
 * built, and creates its ColorAdjustModelServer helper.
 */
package projects.tanks.multiplatform.battlefield.models.coloradjust

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ColorAdjustModelBase : Model<ColorAdjustCC>() {
    protected lateinit var server: ColorAdjustModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * This cast runs during construction, so a subclass that does not implement
     * IColorAdjustModelBase fails with a ClassCastException.
     */
    private val client: IColorAdjustModelBase = this as IColorAdjustModelBase
    private var modelId: Long = createInt64(1389685079, -1009241415)
    override var id: Long = 0
    /**
     * This block runs after modelId is initialized, so initCodecs registers under the assigned id
     * rather than zero; id then takes that same value.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ColorAdjustModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ColorAdjustCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
