/*
 * Receives grenade calls from the server and routes them to abstract handlers that a subclass
 * implements. Construction runs initCodecs, which registers the GrenadeCC constructor codec under
 * modelId, creates BazookaModelServer for outgoing calls, and fetches the Boolean and Vector3
 * codecs. invoke compares the incoming method id with five id fields and decodes that call's
 * arguments in the order the sender wrote them. Ints and floats come straight from the raw buffer,
 * while booleans and vectors go through codecs.
 */
package projects.tanks.multiplatform.battlefield.models.grenade

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class BazookaModelBase() : Model<GrenadeCC>() {

    lateinit var server: BazookaModelServer

    private val protocol: IProtocol by ServiceDelegate<IProtocol>()
    private val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()

    open var modelId: Long = 4950884331747922430L

    override var id: Long = 0L

    /**
     * These are incoming method ids, and each one selects one branch in invoke.
     */
    val _destroyId: Long = 5177056774963399993L

    val _explodeId: Long = 5177056773534954578L

    val _setSupplyAvailabilityId: Long = 2298165772633829369L

    val _shotId: Long = 5576736403094551731L

    val _updateNeedRespawnId: Long = 770096162404407882L

    lateinit var _setSupplyAvailability_supplyIsAvailableCodec: ICodec;

    lateinit var _shot_directionCodec: ICodec;
    lateinit var _shot_originCodec: ICodec;

    lateinit var _updateNeedRespawn_needRespawnCodec: ICodec;

    /**
     * This runs before any call can arrive, so every lateinit codec is set by the time invoke uses
     * it.
     */
    init {
        initCodecs()
        id = modelId
    }

    public fun initCodecs(): Unit {
        server = BazookaModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(GrenadeCC::class, false)))
        _setSupplyAvailability_supplyIsAvailableCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // Origin and direction get separate codec fields even though both decode Vector3, and
        // invoke uses them in origin-then-direction order.
        _shot_originCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _shot_directionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _updateNeedRespawn_needRespawnCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // An id that matches none of the five fields hits no branch and is dropped silently,
        // because the when has no else.
        when(methodId) {
            // destroy and explode each carry only a shot id, read as a raw int.
            _destroyId -> {
                val shotIdDecoded = protocolBuffer.buffer.readInt()
                val shotId = shotIdDecoded
                destroy(shotId)
            }
            _explodeId -> {
                val shotIdDecoded = protocolBuffer.buffer.readInt()
                val shotId = shotIdDecoded
                explode(shotId)
            }
            _setSupplyAvailabilityId -> {
                val supplyIsAvailableDecoded = _setSupplyAvailability_supplyIsAvailableCodec.decode(protocolBuffer) as kotlin.Boolean
                val supplyIsAvailable = supplyIsAvailableDecoded
                setSupplyAvailability(supplyIsAvailable)
            }
            // A shot is laid out as an int shotId, then origin and direction through their codecs,
            // then a raw float speed. Reading these out of order would shift every later field.
            _shotId -> {
                val shotIdDecoded = protocolBuffer.buffer.readInt()
                val shotId = shotIdDecoded
                val originDecoded = _shot_originCodec.decode(protocolBuffer) as alternativa.math.Vector3
                val origin = originDecoded
                val directionDecoded = _shot_directionCodec.decode(protocolBuffer) as alternativa.math.Vector3
                val direction = directionDecoded
                val speedDecoded = protocolBuffer.buffer.readFloat()
                val speed = speedDecoded
                shot(shotId, origin, direction, speed)
            }
            _updateNeedRespawnId -> {
                val needRespawnDecoded = _updateNeedRespawn_needRespawnCodec.decode(protocolBuffer) as kotlin.Boolean
                val needRespawn = needRespawnDecoded
                updateNeedRespawn(needRespawn)
            }
        }
    }

    abstract public fun destroy(shotId: Int): Unit

    abstract public fun explode(shotId: Int): Unit

    abstract public fun setSupplyAvailability(supplyIsAvailable: Boolean): Unit

    abstract public fun shot(shotId: Int, origin: alternativa.math.Vector3, direction: alternativa.math.Vector3, speed: Float): Unit

    abstract public fun updateNeedRespawn(needRespawn: Boolean): Unit

}
