/*
 * Turns incoming Smoky method calls into typed calls on the subclass that implements
 * ISmokyModelBase. Construction runs initCodecs, which creates the SmokyModelServer used for
 * outgoing commands and fetches one codec per argument from the protocol service. invoke then
 * matches the method id against four fixed ids and decodes that call's arguments from the buffer
 * in order before calling the client.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.smoky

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

open class SmokyModelBase : Model<Unit>() {
    /**
     * initCodecs reads this service during construction, so it must be obtainable before any
     * instance is created.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _localCriticalHit_targetCodec: ICodec
    private lateinit var _shootStatic_hitPointCodec: ICodec
    private lateinit var _shootStatic_shooterCodec: ICodec
    private lateinit var _shootTarget_hitPointCodec: ICodec
    private lateinit var _shootTarget_isCriticalCodec: ICodec
    private lateinit var _shootTarget_shooterCodec: ICodec
    private lateinit var _shootTarget_targetCodec: ICodec
    private lateinit var _shoot_shooterCodec: ICodec
    /**
     * Assigned by initCodecs during construction; the protected setter lets subclasses replace it.
     */
    lateinit var server: SmokyModelServer
        protected set
    // Concrete subclasses implement ISmokyModelBase and receive the decoded calls
    private val client: ISmokyModelBase = this as ISmokyModelBase
    /**
     * Fixed ids built by createInt64 from two Int arguments; invoke compares incoming ids with the
     * four method ids below, and a call whose id matches none of them is ignored.
     */
    override var id: Long = createInt64(505740619, 208573179)
    private val _localCriticalHitId = createInt64(1314377165, -137514211)
    private val _shootId = createInt64(1283643622, 1059974789)
    private val _shootStaticId = createInt64(954743485, -2074939053)
    private val _shootTargetId = createInt64(954743485, -2063362954)

    fun get_localCriticalHitId(): Long {
        return _localCriticalHitId
    }

    fun get_shootId(): Long {
        return _shootId
    }

    fun get_shootStaticId(): Long {
        return _shootStaticId
    }

    fun get_shootTargetId(): Long {
        return _shootTargetId
    }

    init {
        initCodecs()
    }

    protected fun initCodecs() {
        this.server = SmokyModelServer(this)
        _localCriticalHit_targetCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shoot_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootStatic_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootStatic_hitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _shootTarget_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootTarget_targetCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootTarget_hitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _shootTarget_isCriticalCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    /**
     * Kotlin evaluates arguments left to right, so each branch reads from the buffer in parameter
     * order, which must equal the order the sender wrote them; an unmatched id does nothing and
     * leaves the buffer unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _localCriticalHitId) {
            client.localCriticalHit(_localCriticalHit_targetCodec.decode(protocolBuffer) as IGameObject)
        } else if (methodId == _shootId) {
            client.shoot(_shoot_shooterCodec.decode(protocolBuffer) as IGameObject)
        } else if (methodId == _shootStaticId) {
            client.shootStatic(
                _shootStatic_shooterCodec.decode(protocolBuffer) as IGameObject,
                _shootStatic_hitPointCodec.decode(protocolBuffer) as Vector3
            )
        } else if (methodId == _shootTargetId) {
            client.shootTarget(
                _shootTarget_shooterCodec.decode(protocolBuffer) as IGameObject,
                _shootTarget_targetCodec.decode(protocolBuffer) as IGameObject,
                _shootTarget_hitPointCodec.decode(protocolBuffer) as Vector3,
                protocolBuffer.buffer.readFloat(),
                _shootTarget_isCriticalCodec.decode(protocolBuffer) as Boolean
            )
        }
    }
}
