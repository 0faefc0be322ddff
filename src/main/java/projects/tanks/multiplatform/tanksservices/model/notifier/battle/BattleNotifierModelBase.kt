/*
 * Turns incoming calls for one model into typed method calls on its subclass. The constructor
 * casts itself to IBattleNotifierModelBase, builds the server helper and three codecs from the
 * protocol service, and then sets id to the model id. invoke compares the method id with three
 * fixed ids, decodes the arguments from the buffer with the matching codec, and calls the client.
 * A subclass that does not implement the interface makes construction fail with a
 * ClassCastException.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.battle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BattleNotifierModelBase: Model<Unit> {
    private lateinit var _leaveBattle_userIdCodec: ICodec
    private lateinit var _leaveGroup_userIdCodec: ICodec
    private lateinit var _setBattle_usersCodec: ICodec
    protected lateinit var server: BattleNotifierModelServer

    val protocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client: IBattleNotifierModelBase

    private var modelId = createInt64(904565121, -177943041)
    val _leaveBattleId = createInt64(1976915722, -215540987)
    val _leaveGroupId = createInt64(617960803, 1927590436)
    val _setBattleId = createInt64(534256502, -1360731802)

    override var id: Long = 0
    constructor(): super() {
        client = this as IBattleNotifierModelBase
        // This runs inside the constructor, so the IProtocol service must already be available
        // when the model is created.
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = BattleNotifierModelServer(this)
        // Both user id codecs handle non-nullable Long values, matching the leaveBattle and
        // leaveGroup parameters.
        _leaveBattle_userIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _leaveGroup_userIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _setBattle_usersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleNotifierData::class, false), false))
    }

    // Decodes the arguments of an incoming call and forwards it to the client by method id
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // A method id that matches none of the three is ignored, and the buffer is left unread.
        if (methodId==_leaveBattleId) {
            val leaveBattle_userIdDecoded = _leaveBattle_userIdCodec.decode(protocolBuffer)
            client.leaveBattle(leaveBattle_userIdDecoded as Long)
            return
        }
        if (methodId==_leaveGroupId) {
            val leaveGroup_userIdDecoded = _leaveGroup_userIdCodec.decode(protocolBuffer)
            client.leaveGroup(leaveGroup_userIdDecoded as Long)
            return
        }
        if (methodId==_setBattleId) {
            val setBattle_usersDecoded = _setBattle_usersCodec.decode(protocolBuffer)
            client.setBattle(setBattle_usersDecoded as List<BattleNotifierData>)
            return
        }
    }
}
