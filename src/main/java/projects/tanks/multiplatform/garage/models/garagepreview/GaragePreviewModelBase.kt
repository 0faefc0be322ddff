/*
 * Turns the garage preview model's incoming calls into typed calls on its subclass. Construction
 * registers a codec for GaragePreviewModelCC under the model id and prepares a Boolean codec.
 * invoke matches the method id, decodes the flag from the buffer and passes it to setHasBatteries
 * on the same object, seen through IGaragePreviewModelBase.
 */
package projects.tanks.multiplatform.garage.models.garagepreview

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class GaragePreviewModelBase : Model<GaragePreviewModelCC>() {
    @Suppress("PropertyName")
    private val client: IGaragePreviewModelBase = (this as IGaragePreviewModelBase)
    private lateinit var _setHasBatteries_hasBatteriesCodec: ICodec
    private var modelId: Long = createInt64(868501559, 1837500388)

    val protocol: IProtocol by ServiceDelegate()

    protected lateinit var server: GaragePreviewModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate()

    val _setHasBatteriesId: Long = createInt64(1619306003, 844016486)

    override var id: Long = 0

    /**
     * Codecs must exist before invoke can decode anything, and id takes the model id only after
     * they are set up.
     */
    init {
        initCodecs()
        id = modelId
    }
    protected fun initCodecs() {
        server = GaragePreviewModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(GaragePreviewModelCC::class,
                false)))
        _setHasBatteries_hasBatteriesCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }
    /**
     * Any method id other than _setHasBatteriesId is ignored and nothing is read from the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId){
            _setHasBatteriesId -> {
                val _setHasBatteries_hasBatteriesValue = _setHasBatteries_hasBatteriesCodec.decode(protocolBuffer)
                client.setHasBatteries(_setHasBatteries_hasBatteriesValue as Boolean)
            }
        }
    }
}
