/*
 * Decodes incoming Twins messages, hands them to the client interface, and sets up the outbound
 * server stub. On construction it registers the TwinsCC codec under this model's id and looks up
 * one codec per decoded argument. invoke then matches the method id against the two known ids,
 * decodes the arguments in wire order, and calls fire or fireDummy on this same object.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins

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

open class TwinsModelBase : Model<TwinsCC>() {

    val protocol: IProtocol by ServiceDelegate<IProtocol>(IProtocol::class)

    lateinit var server: TwinsModelServer
        protected set

    val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>(ModelRegistry::class)

    /**
     * This casts the object to ITwinsModelBase during construction, so any concrete subclass must
     * implement that interface or construction fails with a ClassCastException.
     */
    private val client = this@TwinsModelBase as ITwinsModelBase

    private var modelId = createInt64(1952266263, -1912192267)
    private lateinit var _fire_shooterCodec: ICodec
    private lateinit var _fire_barrelCodec: ICodec
    private lateinit var _fire_shotDirectionCodec: ICodec

    val _fireId = createInt64(823399156, 351343872)

    private lateinit var _fireDummy_shooterCodec: ICodec
    private lateinit var _fireDummy_barrelCodec: ICodec

    val _fireDummyId = createInt64(1289133603, -862527368)


    override var id = modelId


    /**
     * This runs after the field initializers above, so modelId is already set when codecs are
     * registered under it.
     */
    init {
        this.initCodecs()
        this.id = this.modelId
    }

    protected fun initCodecs() {

        this.server = TwinsModelServer(this@TwinsModelBase)

        this.modelRegistry.registerModelConstructorCodec(
            this.modelId,
            this.protocol.getCodec(TypeCodecInfo(TwinsCC::class, false))
        )

        this._fire_shooterCodec = this.protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        this._fire_barrelCodec = this.protocol.getCodec(TypeCodecInfo(Byte::class, false))
        this._fire_shotDirectionCodec = this.protocol.getCodec(TypeCodecInfo(Vector3::class, false))

        this._fireDummy_shooterCodec = this.protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        this._fireDummy_barrelCodec = this.protocol.getCodec(TypeCodecInfo(Byte::class, false))
    }

    /**
     * An id that matches neither fire nor fireDummy falls through and is ignored without reading
     * the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _fireId) {
            val shooter = _fire_shooterCodec.decode(protocolBuffer) as IGameObject
            val barrel = _fire_barrelCodec.decode(protocolBuffer) as Byte
            // The shot id is read as a raw int straight from the underlying buffer, not through a
            // codec, between barrel and direction.
            val shotId = protocolBuffer.buffer.readInt()
            val shotDirection = _fire_shotDirectionCodec.decode(protocolBuffer) as Vector3
            client.fire(shooter, barrel, shotId, shotDirection)
            return
        }
        if (methodId == _fireDummyId) {
            val shooter = _fireDummy_shooterCodec.decode(protocolBuffer) as IGameObject
            val barrel = _fireDummy_barrelCodec.decode(protocolBuffer) as Byte
            client.fireDummy(shooter, barrel)
            return
        }

    }

}
