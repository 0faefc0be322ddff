/*
 * Dispatches incoming mine calls: invoke matches a method id against five known ids, reads that
 * call's arguments from the protocol buffer and hands them to this same object as
 * IBattleMinesModelBase. Construction creates the server helper, registers the BattleMineCC codec
 * under the model id and builds the list codec that removeMines needs.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BattleMinesModelBase: Model<BattleMineCC>() {
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

    protected lateinit var server: BattleMinesModelServer

    /**
     * The cast is checked during construction, so a subclass that does not implement
     * IBattleMinesModelBase fails with ClassCastException.
     */
    private val client: IBattleMinesModelBase = this as IBattleMinesModelBase

    private lateinit var _removeMines_mineIdsCodec: ICodec

    private var modelId: Long = createInt64(479007306, 2075268288)

    val _activateMineId: Long = createInt64(1090794095, 949129477)
    val _explodeMineId: Long = createInt64(1558315722, -513756959)
    val _putMineId: Long = createInt64(1130188491, -1001840691)
    val _removeAllMinesId: Long = createInt64(2091233297, -183088088)
    val _removeMinesId: Long = createInt64(1555952411, -2052736679)

    override var id: Long = 0
    /**
     * Runs after the property initializers above, and invoke needs the list codec set here.
     */
    init {
        this.initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        this.server = BattleMinesModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattleMineCC::class, false)))
        this._removeMines_mineIdsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
    }

    /**
     * Arguments are read straight from the buffer in parameter order, so the reads must match the
     * order the sender wrote them; an unknown id does nothing and leaves the buffer unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _activateMineId) {
            client.activateMine(protocolBuffer.buffer.readInt64())
        }

        else if (methodId == _explodeMineId) {
            // Kotlin evaluates arguments left to right, so the first Int64 becomes mineId and the
            // second becomes targetId.
            client.explodeMine(protocolBuffer.buffer.readInt64(), protocolBuffer.buffer.readInt64())
        }

        else if (methodId == _putMineId) {
            client.putMine(protocolBuffer.buffer.readInt64(), protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readFloat(), protocolBuffer.buffer.readInt64())
        }

        else if (methodId == _removeAllMinesId) {
            client.removeAllMines(protocolBuffer.buffer.readInt64())
        }

        else if (methodId == _removeMinesId) {
            client.removeMines(protocolBuffer.buffer.readInt64(), _removeMines_mineIdsCodec.decode(protocolBuffer) as List<Long>)
        }
    }

}
