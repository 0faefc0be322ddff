/*
 * Dispatches incoming method calls for this weapon model. invoke matches a method id, decodes that
 * call's arguments from the protocol buffer and forwards them to the subclass through
 * IIsisModelBase. Construction runs initCodecs, which creates the outgoing IsisModelServer and
 * registers IsisCC as the constructor codec under modelId. It also prepares the enum and TargetHit
 * codecs that setTarget decoding relies on.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit

open class IsisModelBase : Model<IsisCC>() {
    /**
     * Created in initCodecs and used to send commands back; only this class and its subclasses can
     * replace it.
     */
    lateinit var server: IsisModelServer
	protected set

    val protocol: IProtocol
        by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry
        by ServiceDelegate(ModelRegistry::class, null)

    // Subclasses implement the client interface that receives the decoded calls
    private val client = this as IIsisModelBase

    private var modelId: Long = createInt64(1645686167, 1474428435)

    /**
     * Each incoming id selects one branch of invoke. These ids differ from the outgoing ids in
     * IsisModelServer, even where the method names match.
     */
    val _addEnergyId: Long = createInt64(387345259, -1471314439)
    val _resetTargetId: Long = createInt64(1426613749, -669664322)
    val _setTargetId: Long = createInt64(387341675, 1817286639)
    val _stopWeaponId: Long = createInt64(877312902, 1109359872)

    /**
     * These are lateinit, so they must be assigned in initCodecs before invoke ever decodes a
     * setTarget call.
     */
    private lateinit var _setTarget_stateCodec: ICodec
    private lateinit var _setTarget_hitCodec: ICodec

    override var id: Long = 0

    /**
     * initCodecs runs first so that the server and codecs exist before id is set and any call can
     * arrive.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = IsisModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(IsisCC::class, false)))
        _setTarget_stateCodec = protocol.getCodec(EnumCodecInfo(IsisState::class, false))
        _setTarget_hitCodec = protocol.getCodec(TypeCodecInfo(TargetHit::class, false))
    }

    /**
     * Arguments are read in the order the sender wrote them. An id that matches no branch is
     * ignored, and its bytes are left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _addEnergyId -> {
                // The delta is read as a raw int straight from the underlying buffer rather than
                // through a codec.
                val energyDelta = protocolBuffer.buffer.readInt()
                client.addEnergy(energyDelta)
            }
            _resetTargetId -> {
                client.resetTarget()
            }
            _setTargetId -> {
                // The state enum must be decoded before the TargetHit because it precedes the
                // TargetHit in the buffer.
                val state = _setTarget_stateCodec.decode(protocolBuffer) as IsisState
                val hit = _setTarget_hitCodec.decode(protocolBuffer) as TargetHit
                client.setTarget(state, hit)
            }
            _stopWeaponId -> {
                client.stopWeapon()
            }
        }
    }
}
