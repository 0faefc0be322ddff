/*
 * Outbound stub for battle creation. checkBattleNameForForbiddenWords sends a candidate name, and
 * createBattle sends a BattleCreateParameters object. Both follow the same sequence: encode into
 * the shared Model.modelProtocolBuffer, require a current object, build a SpaceCommand from that
 * object's id and the method id, flip, send through the object's space, then clear.
 */
package projects.tanks.multiplatform.battleselect.model.battleselect.create

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleservice.BattleCreateParameters

@Suppress("PropertyName", "LocalVariableName", "UNCHECKED_CAST", "UNUSED_VARIABLE")
class BattleCreateModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val _checkBattleNameForForbiddenWordsId: Long = `createInt64`(1977327061, -1730196475)
    private val _createBattleId: Long = `createInt64`(2125272366, -1648519489)
    /**
     * This is the same buffer Model.Companion exposes to other stubs, so each encode-send-clear
     * sequence has to finish before another call writes to it.
     */
    private var protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer
    private val _checkBattleNameForForbiddenWords_battleNameCodec: ICodec
    private val _createBattle_paramsCodec: ICodec
    fun get_checkBattleNameForForbiddenWordsId(): Long {
        return _checkBattleNameForForbiddenWordsId
    }

    fun get_createBattleId(): Long {
        return _createBattleId
    }

    fun checkBattleNameForForbiddenWords(battleName: String) {
        _checkBattleNameForForbiddenWords_battleNameCodec.encode(protocolBuffer, battleName)
        // Sending needs a model context; without Model.currentObject this throws instead of
        // sending.
        if(Model.Companion.currentObject == null) { throw Exception("Execute method without model context.") }
        val command = SpaceCommand(Model.Companion.currentObject.id, _checkBattleNameForForbiddenWordsId, protocolBuffer)
        val space: ISpace = Model.Companion.currentObject.space
        // flip makes the encoded bytes readable for sending, and clear afterwards lets the next
        // call write from the start.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun createBattle(params: BattleCreateParameters) {
        _createBattle_paramsCodec.encode(protocolBuffer, params)
        if(Model.Companion.currentObject == null) { throw Exception("Execute method without model context.") }
        val command = SpaceCommand(Model.Companion.currentObject.id, _createBattleId, protocolBuffer)
        val space: ISpace = Model.Companion.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Codecs come from the IProtocol service once per stub, after the property initializers above.
     */
    init {
        _checkBattleNameForForbiddenWords_battleNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _createBattle_paramsCodec = protocol.getCodec(TypeCodecInfo(BattleCreateParameters::class, false))
    }
}
