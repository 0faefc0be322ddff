/*
 * Receives shot events from the server and hands them to the weapon model's IThunderModelBase
 * implementation. Construction gets one codec per parameter from the protocol service and creates
 * the ThunderModelServer used for outgoing commands. invoke then matches a method id, decodes that
 * call's parameters in a fixed order and calls the matching callback. The object must also
 * implement IThunderModelBase, because the client field casts this object during construction.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.thunder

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

open class ThunderModelBase() : Model<Unit>() {
    /** This model as the receiver of server calls */
    private val client: IThunderModelBase = this as IThunderModelBase

    /** Model id */
    private var modelId = createInt64(254322684, -956504003)

    /** Define services */
    val protocol: IProtocol by ServiceDelegate()

    /** Define services */
    val modelRegistry: ModelRegistry by ServiceDelegate()

    /** Circular and external dependencies */
    lateinit var server: ThunderModelServer
        /**
         * Only this class and its subclasses can replace the sender, and initCodecs assigns it
         * before it looks up any codec.
         */
        protected set

    /** Commands info */
    val _shootId = createInt64(1180507715, 64759943)
    val _shootStaticId = createInt64(547115248, 565846485)
    val _shootTargetId = createInt64(547115248, 577422584)

    /** Codec */
    private lateinit var _shoot_shooterCodec: ICodec
    private lateinit var _shootStatic_shooterCodec: ICodec
    private lateinit var _shootStatic_hitPointCodec: ICodec
    private lateinit var _shootTarget_shooterCodec: ICodec
    private lateinit var _shootTarget_targetCodec: ICodec
    private lateinit var _shootTarget_relativeHitPointCodec: ICodec

    /**
     * Set to modelId in init, so the zero default is seen only while construction is running.
     */
    override var id: Long = 0.toLong()

    init {
        // Init codecs
        initCodecs()

        // Fill param
        id = modelId
    }

    /**
     * Runs from init after the property initializers, so the protocol service delegate is already
     * declared. A subclass that calls it again builds a new ThunderModelServer and fresh codecs.
     */
    protected fun initCodecs() {
        server = ThunderModelServer(this)
        _shoot_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootStatic_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootStatic_hitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _shootTarget_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootTarget_targetCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _shootTarget_relativeHitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    /**
     * Each branch reads its parameters in the exact order the server wrote them. An id that
     * matches no branch is ignored, and its buffer is left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
            methodId == _shootId -> {
                val shooterLocal = _shoot_shooterCodec.decode(protocolBuffer) as IGameObject
                client.shoot(shooterLocal)
            }

            methodId == _shootStaticId -> {
                val shooterLocal = _shootStatic_shooterCodec.decode(protocolBuffer) as IGameObject
                // The hit point follows the shooter in the buffer, so swapping these two decodes
                // would misread both values.
                val hitPointLocal = _shootStatic_hitPointCodec.decode(protocolBuffer) as Vector3
                client.shootStatic(shooterLocal, hitPointLocal)
            }

            methodId == _shootTargetId -> {
                val shooterLocal = _shootTarget_shooterCodec.decode(protocolBuffer) as IGameObject
                val targetLocal = _shootTarget_targetCodec.decode(protocolBuffer) as IGameObject
                val relativeHitPointLocal = _shootTarget_relativeHitPointCodec.decode(protocolBuffer) as Vector3
                client.shootTarget(shooterLocal, targetLocal, relativeHitPointLocal)
            }
        }
    }
}
