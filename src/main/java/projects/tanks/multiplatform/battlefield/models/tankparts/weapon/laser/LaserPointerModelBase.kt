/*
 * Receives laser pointer calls from the network and routes them to the subclass's
 * ILaserPointerModelBase methods. Construction casts the instance to that interface and builds the
 * outgoing LaserPointerModelServer. It also registers the LaserPointerCC codec under the model id
 * and fetches the codecs for the aim arguments. invoke then matches the incoming method id against
 * three fixed ids and decodes any arguments from the buffer in order.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser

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

open class LaserPointerModelBase : Model<LaserPointerCC>() {
    private lateinit var _aimRemoteAtTank_localSpotPositionCodec: ICodec

    private lateinit var _aimRemoteAtTank_targetTankCodec: ICodec

    lateinit var server: LaserPointerModelServer
        protected set

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client: ILaserPointerModelBase

    private var modelId: Long = createInt64(1691794381, -1794202080)

    val _aimRemoteAtTankId = createInt64(2087187664, -1594727181)

    val _hideRemoteId = createInt64(1056602643, 1332983261)

    val _updateRemoteDirectionId = createInt64(1740337189, -128463099)

    override var id: Long = 0L

    init {
        // Subclasses are expected to implement the client interface.
        client = this as ILaserPointerModelBase
        // This reads the protocol and modelRegistry services, so both must be resolvable when any
        // subclass is constructed.
        this.initCodecs()
        // The id reported to the framework is the fixed model id that the constructor codec was
        // registered under.
        this.id = this.modelId
    }

    protected fun initCodecs() {
        server = LaserPointerModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(LaserPointerCC::class, false)))
        _aimRemoteAtTank_targetTankCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _aimRemoteAtTank_localSpotPositionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == this._aimRemoteAtTankId) {
            // The target tank is decoded before the spot position because both come from one
            // buffer stream, and reversing the order would misread the bytes.
            this.client.aimRemoteAtTank(_aimRemoteAtTank_targetTankCodec.decode(protocolBuffer) as IGameObject, _aimRemoteAtTank_localSpotPositionCodec.decode(protocolBuffer) as Vector3)
        } else if (methodId == this._hideRemoteId) {
            this.client.hideRemote()
        } else if (methodId == this._updateRemoteDirectionId) {
            // The float is read straight from the underlying buffer, not through a codec. Any
            // other method id matches no branch and is ignored.
            this.client.updateRemoteDirection(protocolBuffer.buffer.readFloat())
        }
    }
}
