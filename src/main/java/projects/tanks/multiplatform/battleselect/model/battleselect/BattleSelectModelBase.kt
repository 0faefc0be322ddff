/*
 * Client-side dispatcher for the battle selection model. The server's calls reach invoke as a
 * method id plus a buffer, and the id is matched against two fixed ids. A match is forwarded to
 * the subclass through IBattleSelectModelBase; for select, a game object is decoded from the
 * buffer first. Construction casts this to that interface and then builds the outbound
 * BattleSelectModelServer stub and the select codec.
 */
package projects.tanks.multiplatform.battleselect.model.battleselect

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST", "PropertyName", "LocalVariableName", "UNUSED_VARIABLE")
open class BattleSelectModelBase: Model<Unit>() {
    protected lateinit var server: BattleSelectModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // Subclasses are expected to implement IBattleSelectModelBase.
    private val client: IBattleSelectModelBase

    private var modelId: Long = `createInt64`(600945976, 725191480)
    /**
     * The model's id is initialized from modelId, which is declared just above, so the two start
     * equal.
     */
    override var id: Long = modelId

    private val _battleItemsPacketJoinSuccessId: Long = `createInt64`(1673040790, -1477360154)
    private val _selectId: Long = `createInt64`(1230896613, -954387929)
    private lateinit var _select_itemCodec: ICodec
    fun get_battleItemsPacketJoinSuccessId(): Long {
        return _battleItemsPacketJoinSuccessId
    }

    fun get_selectId(): Long {
        return _selectId
    }

    protected fun initCodecs() {
        server = BattleSelectModelServer(this)
        _select_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    init {
        // This cast throws ClassCastException when a subclass does not implement
        // IBattleSelectModelBase. It runs after the id initializers above because Kotlin runs
        // initializers in declaration order.
        client = this as IBattleSelectModelBase
        initCodecs()
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        return when (methodId) {

            _battleItemsPacketJoinSuccessId -> {
                client.battleItemsPacketJoinSuccess()
            }

            _selectId -> {
                client.select(_select_itemCodec.decode(protocolBuffer) as IGameObject)
            }

            else -> {
            }
        }
    }

}
