/*
 * Decodes incoming messages for this model and forwards them to its own IShaftModelBase callbacks.
 * On construction it creates a ShaftModelServer bound to this model and registers the ShaftCC
 * codec under the model id. It also looks up one codec per message argument. invoke then matches
 * the method id, reads that method's arguments in order from the buffer and calls the matching
 * callback on this same object.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShaftModelBase : Model<ShaftCC>() {
    private lateinit var _activateManualTargeting_shooterCodec: ICodec

    private lateinit var _fire_shooterCodec: ICodec

    private lateinit var _fire_staticHitPointCodec: ICodec

    private lateinit var _fire_targetCodec: ICodec

    private lateinit var _fire_targetHitPointCodec: ICodec

    private lateinit var _stopManulaTargeting_shooterCodec: ICodec

    lateinit var server: ShaftModelServer
        protected set

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so a subclass that does not implement IShaftModelBase
     * fails with ClassCastException when it is built.
     */
    private val client: IShaftModelBase = this as IShaftModelBase

    private var modelId: Long = createInt64(170467452, -1685189911)

    val _activateManualTargetingId: Long = createInt64(741262612, -1895966548)

    val _fireId: Long = createInt64(1921998262, -1791534114)

    val _stopManulaTargetingId: Long = createInt64(247034803, -90734157)

    /**
     * Property initialisers and this block run in declaration order, so modelId is already set
     * when initCodecs reads it, while id below is assigned afterwards.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = ShaftModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShaftCC::class, false)))
        _activateManualTargeting_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _fire_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        // The true flag is used for exactly the values that fire receives as nullable:
        // staticHitPoint, target and targetHitPoint.
        _fire_staticHitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
        _fire_targetCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, true))
        _fire_targetHitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
        _stopManulaTargeting_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    /**
     * An unknown method id matches no branch, so nothing is read from the buffer and no callback
     * runs.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _activateManualTargetingId -> {
                val shooter: IGameObject = _activateManualTargeting_shooterCodec.decode(protocolBuffer) as IGameObject
                client.activateManualTargeting(shooter)
            }
            _fireId -> {
                val shooter: IGameObject = _fire_shooterCodec.decode(protocolBuffer) as IGameObject
                // Decode order must follow the buffer's layout: shooter, staticHitPoint, target,
                // targetHitPoint, then impactForce, which is read as a raw float without a codec.
                val staticHitPoint: Vector3? = _fire_staticHitPointCodec.decode(protocolBuffer) as Vector3?
                val target: IGameObject? = _fire_targetCodec.decode(protocolBuffer) as IGameObject?
                val targetHitPoint: Vector3? = _fire_targetHitPointCodec.decode(protocolBuffer) as Vector3?
                val impactForce: Float = protocolBuffer.buffer.readFloat()
                client.fire(shooter, staticHitPoint, target, targetHitPoint, impactForce)
            }
            _stopManulaTargetingId -> {
                val shooter: IGameObject = _stopManulaTargeting_shooterCodec.decode(protocolBuffer) as IGameObject
                client.stopManulaTargeting(shooter)
            }
        }
    }
}
