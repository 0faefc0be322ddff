/*
 * Receives server-to-client spawn calls and passes them to the subclass, which implements
 * ITankSpawnerModelBase. During construction it creates the server proxy, registers the
 * TankSpawnerCC constructor codec under the model id, and fetches one codec for each incoming
 * argument. invoke then matches the method id and decodes the arguments from the buffer in a fixed
 * order.
 */
package projects.tanks.multiplatform.battlefield.models.user.spawn

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

open class TankSpawnerModelBase : Model<TankSpawnerCC>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _prepareToSpawn_orientationCodec: ICodec
    private lateinit var _prepareToSpawn_positionCodec: ICodec

    private lateinit var _spawn_orientationCodec: ICodec
    private lateinit var _spawn_positionCodec: ICodec
    private lateinit var _spawn_teamCodec: ICodec

    lateinit var server: TankSpawnerModelServer
        protected set

    // Concrete subclasses implement the client interface
    private val client = this as ITankSpawnerModelBase

    private val modelId: Long = createInt64(490108405, -1605879749)
    val _prepareToSpawnId: Long = createInt64(1841708554, 1107932617)
    val _spawnId: Long = createInt64(937986364, -303760789)

    override var id: Long = 0

    init {
        this.initCodecs()
        id = modelId
    }

    /**
     * Because init calls this, server and every codec field are set before any invoke. Each
     * parameter gets its own codec field, even where two of them share the Vector3 type.
     */
    protected fun initCodecs() {
        server = TankSpawnerModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TankSpawnerCC::class, false)))

        _prepareToSpawn_positionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _prepareToSpawn_orientationCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))

        _spawn_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
        _spawn_positionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _spawn_orientationCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _prepareToSpawnId) {
            client.prepareToSpawn(_prepareToSpawn_positionCodec.decode(protocolBuffer) as Vector3, _prepareToSpawn_orientationCodec.decode(protocolBuffer) as Vector3)
        } else if (methodId == _spawnId) {
            // The arguments are read one after another from the stream: team, position,
            // orientation, then two raw shorts taken as health and then incarnationId. Reordering
            // these reads would misread every later value. Any other method id falls through and
            // is ignored.
            client.spawn(_spawn_teamCodec.decode(protocolBuffer) as BattleTeam, _spawn_positionCodec.decode(protocolBuffer) as Vector3, _spawn_orientationCodec.decode(protocolBuffer) as Vector3, protocolBuffer.buffer.readShort(), protocolBuffer.buffer.readShort())
        }
    }
}
