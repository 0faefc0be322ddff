/*
 * Client side of the stream weapon model, which receives incoming calls and routes them to the
 * subclass. Construction creates a StreamWeaponCommunicationModelServer bound to this model and
 * looks up the decoders for updateTargets. invoke then matches each incoming method id. For
 * updateTargets it decodes a direction and a list of TargetHit before calling the client method.
 * Subclasses must implement IStreamWeaponCommunicationModelBase.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.stream

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit

open class StreamWeaponCommunicationModelBase : Model<Unit?>() {
    private lateinit var _updateTargets_directionCodec: ICodec
    private lateinit var _updateTargets_targetsCodec: ICodec
    protected lateinit var server: StreamWeaponCommunicationModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * The cast runs during construction, so creating a subclass that does not implement the
     * interface fails with ClassCastException.
     */
    private val `client`: IStreamWeaponCommunicationModelBase = this as IStreamWeaponCommunicationModelBase
    private var modelId: Long = createInt64(2040386917, 729965137)
    val _startFireId: Long = createInt64(1582297866, 2028596660)
    val _stopFireId: Long = createInt64(2129251848, -1338052132)
    val _updateTargetsId: Long = createInt64(338478335, 1466416629)    
    
    init {
        initCodecs()
    }
    
    /**
     * Starts as modelId and is declared open, so subclasses may replace it.
     */
    open override var id: Long = modelId
    
    protected fun initCodecs() {
        server = StreamWeaponCommunicationModelServer(this)
        _updateTargets_directionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _updateTargets_targetsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(TargetHit::class, false), false))    
    }
    
    /**
     * Ids other than the three known ones are ignored without reading the buffer; startFire and
     * stopFire carry no arguments, so nothing is decoded for them.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
        if (methodId == _startFireId) {
            `client`.startFire()
        } else if (methodId == _stopFireId) {
            `client`.stopFire()
        } else if (methodId == _updateTargetsId) {
            // Decoding must mirror the sender's encoding order, direction first and then the list,
            // because both are read one after the other from the same buffer.
            val `directionDecoded`: Vector3 = _updateTargets_directionCodec.decode(protocolBuffer) as Vector3
            @Suppress("UNCHECKED_CAST")
            val `targetsDecoded`: List<TargetHit> = _updateTargets_targetsCodec.decode(protocolBuffer) as List<TargetHit>
            `client`.updateTargets(`directionDecoded`, `targetsDecoded`)
        }
    }            
}
