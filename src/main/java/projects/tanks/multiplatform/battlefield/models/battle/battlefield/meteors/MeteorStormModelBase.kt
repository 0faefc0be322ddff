/*
 * Client side of the meteor storm model: it sets up codecs when constructed, then turns incoming
 * method calls into calls on IMeteorStormModelBase. The init block runs initCodecs before setting
 * id. initCodecs creates the server helper, registers the constructor codec and fetches the two
 * Vector3 codecs that invoke later needs. invoke compares the method id against two fixed 64-bit
 * ids and decodes the arguments in wire order.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MeteorStormModelBase : Model<MeteorStormCC?>() {
    private lateinit var _spawnMeteor_spawnPositionCodec: ICodec

    private lateinit var _spawnMeteor_upperPointCodec: ICodec

    override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    protected lateinit var server: MeteorStormModelServer

    /**
     * Casts this to the client interface during construction; a subclass that does not implement
     * IMeteorStormModelBase throws ClassCastException here.
     */
    private val client: IMeteorStormModelBase = this as IMeteorStormModelBase

    private var modelId = createInt64(2135606158, -499224081)

    val _meteorNotificationId = createInt64(1749127255, 695205765)

    val _spawnMeteorId = createInt64(674368666, 1928778179)

    protected fun initCodecs() {
        server = MeteorStormModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId, protocol.getCodec(
                TypeCodecInfo(
                    MeteorStormCC::class, false
                )
            )
        )
        _spawnMeteor_upperPointCodec = protocol.getCodec(
            TypeCodecInfo(
                Vector3::class, false
            )
        )
        _spawnMeteor_spawnPositionCodec = protocol.getCodec(
            TypeCodecInfo(
                Vector3::class, false
            )
        )
    }

    /**
     * Unknown method ids are ignored. For spawnMeteor the upper point is decoded first, then the
     * spawn position, then a raw int flight time is read straight from the buffer, so this order
     * must match the sender's.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _meteorNotificationId) {
            client.meteorNotification()
        } else {
            if (methodId == _spawnMeteorId) {
                client.spawnMeteor(
                    _spawnMeteor_upperPointCodec.decode(protocolBuffer) as Vector3,
                    _spawnMeteor_spawnPositionCodec.decode(protocolBuffer) as Vector3,
                    protocolBuffer.buffer.readInt()
                )
            }
        }
    }

    init {
        initCodecs()
        id = modelId
    }
}
