/*
 * Decodes debug-drawing commands from the server and hands them to the client callbacks in
 * IBattleDebugModelBase. Construction runs initCodecs, which creates the server helper and looks
 * up one codec for each vector argument. invoke compares the incoming method id with three fixed
 * ids. It then reads that method's arguments from the buffer in wire order, mixing raw float and
 * int reads with codec decodes, and finally calls the client.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.debug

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

public open class BattleDebugModelBase : Model<Unit>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    protected lateinit var server: BattleDebugModelServer

    /**
     * The cast runs at construction, so every concrete subclass must implement the three callbacks
     * or creation throws ClassCastException.
     */
    private val client: IBattleDebugModelBase = this as IBattleDebugModelBase

    private var modelId: Long = createInt64(779331045, 19368635)

    val _addFrameId: Long = createInt64(964810564, 576305510)

    val _addGizmoId: Long = createInt64(964810564, 576984947)

    val _addMarkerId: Long = createInt64(155643583, -870810465)

    override var id: Long = modelId

    /**
     * These codecs are lateinit but are always assigned by initCodecs from the init block, before
     * invoke can be reached.
     */
    private lateinit var _addFrame_debugFrameCodec: ICodec

    private lateinit var _addGizmo_pointCodec: ICodec

    private lateinit var _addGizmo_directionCodec: ICodec

    private lateinit var _addMarker_pointCodec: ICodec

    /**
     * Each branch is a separate if with its own id. An unknown id reads nothing from the buffer
     * and calls no callback.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _addFrameId) {
            // The arguments are read in this fixed order: size, color, the list of points, then
            // timeout. Reading them in any other order shifts every later value and leaves the
            // buffer misaligned.
            val size: Float = protocolBuffer.buffer.readFloat()
            val color: Int = protocolBuffer.buffer.readInt()
            val debugFrame: List<Vector3> = _addFrame_debugFrameCodec.decode(protocolBuffer) as List<Vector3>
            val timeout: Int = protocolBuffer.buffer.readInt()
            client.addFrame(size, color, debugFrame, timeout)
        }
        if (methodId == _addGizmoId) {
            val size: Float = protocolBuffer.buffer.readFloat()
            val color: Int = protocolBuffer.buffer.readInt()
            val point: Vector3 = _addGizmo_pointCodec.decode(protocolBuffer) as Vector3
            // Point and direction use two codec objects, even though both describe the same
            // non-optional Vector3.
            val direction: Vector3 = _addGizmo_directionCodec.decode(protocolBuffer) as Vector3
            val timeout: Int = protocolBuffer.buffer.readInt()
            client.addGizmo(size, color, point, direction, timeout)
        }
        if (methodId == _addMarkerId) {
            val size: Float = protocolBuffer.buffer.readFloat()
            val color: Int = protocolBuffer.buffer.readInt()
            val point: Vector3 = _addMarker_pointCodec.decode(protocolBuffer) as Vector3
            // For a marker, the timeout comes straight after the single point.
            val timeout: Int = protocolBuffer.buffer.readInt()
            client.addMarker(size, color, point, timeout)
        }
    }

    protected fun initCodecs() {
        server = BattleDebugModelServer(this)
        // Both the list and its elements are declared non-optional, so the codec is built for a
        // list with no null entries.
        _addFrame_debugFrameCodec = protocol.getCodec(ListCodecInfo(elementCodecInfo = TypeCodecInfo(type = Vector3::class, optional = false), optional = false))
        _addGizmo_pointCodec = protocol.getCodec(TypeCodecInfo(type = Vector3::class, optional = false))
        _addGizmo_directionCodec = protocol.getCodec(TypeCodecInfo(type = Vector3::class, optional = false))
        _addMarker_pointCodec = protocol.getCodec(TypeCodecInfo(type = Vector3::class, optional = false))
    }

    /**
     * The init block runs after the codec fields are declared, so initCodecs can assign all four.
     */
    init {
        initCodecs()
    }

}
