/*
 * Decodes incoming calls for a hull device model and passes them to a subclass. Construction runs
 * initCodecs, which registers the DemomanSfxCC constructor codec under modelId, fetches the
 * Vector3 codec and creates the outgoing DemomanModelServer. After that, invoke matches a method
 * id and reads that call's arguments from the buffer in a fixed order before calling
 * addExplosionEffect.
 */
package projects.tanks.multiplatform.battlefield.models.device.hull

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class DemomanModelBase() : Model<DemomanSfxCC>() {

    lateinit var server: DemomanModelServer

    private val protocol: IProtocol by ServiceDelegate<IProtocol>()
    private val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()

    open var modelId: Long = 1661364280719338177L

    override var id: Long = 0L

    lateinit var _addExplosionEffect_positionCodec: ICodec;
    val _addExplosionEffectId: Long = 9047763868814832699L

    /**
     * The codecs must exist before invoke can decode anything, so this runs at construction, and
     * id is copied from modelId only after registration.
     */
    init {
        initCodecs()
        id = modelId
    }

    public fun initCodecs(): Unit {
        server = DemomanModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DemomanSfxCC::class, false)))
        _addExplosionEffect_positionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // A method id that matches no branch is ignored, since the when has no else.
        when(methodId) {
            _addExplosionEffectId -> {
                val positionDecoded = _addExplosionEffect_positionCodec.decode(protocolBuffer) as alternativa.math.Vector3
                val position = positionDecoded
                // The radius is read raw from the buffer right after the position codec has
                // consumed its bytes, so these two reads must keep this order.
                val radiusDecoded = protocolBuffer.buffer.readFloat()
                val radius = radiusDecoded
                addExplosionEffect(position, radius)
            }
        }
    }

    abstract public fun addExplosionEffect(position: alternativa.math.Vector3, radius: Float): Unit

}
