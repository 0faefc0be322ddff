/*
 * Sends the battle selection model's client-to-server calls. Each method encodes its argument into
 * the shared Model.modelProtocolBuffer. It then wraps the buffer in a SpaceCommand addressed to
 * the current object and the method's id, flips the buffer and sends the command through the
 * object's space. It clears the buffer last so the next call starts empty. Codecs are looked up
 * once, at construction.
 */
package projects.tanks.multiplatform.battleselect.model.battleselect

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("PropertyName", "LocalVariableName", "UNCHECKED_CAST", "UNUSED_VARIABLE")
class BattleSelectModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val _onSelectId: Long = `createInt64`(1169715532, -825946912)
    private val _searchId: Long = `createInt64`(1663785171, 1509125133)
    /**
     * This refers to the buffer held by Model.Companion rather than to a private copy, so each
     * call must finish with clear before another one encodes.
     */
    private var protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer
    private val _onSelect_battleCodec: ICodec
    private val _search_battleIdCodec: ICodec
    fun get_onSelectId(): Long {
        return _onSelectId
    }

    fun get_searchId(): Long {
        return _searchId
    }

    fun onSelect(battle: IGameObject) {
        _onSelect_battleCodec.encode(protocolBuffer, battle)
        // Calls are only valid while Model.currentObject is set; otherwise an Exception is thrown.
        if(Model.Companion.currentObject == null) { throw Exception("Execute method without model context.") }
        val command = SpaceCommand(Model.Companion.currentObject.id, _onSelectId, protocolBuffer)
        val space: ISpace = Model.Companion.currentObject.space
        // flip turns the just-written bytes into readable content for the command; clear after
        // sending resets the buffer for the next encode.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun search(battleId: Long) {
        _search_battleIdCodec.encode(protocolBuffer, battleId)
        if(Model.Companion.currentObject == null) { throw Exception("Execute method without model context.") }
        val command = SpaceCommand(Model.Companion.currentObject.id, _searchId, protocolBuffer)
        val space: ISpace = Model.Companion.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Both codecs are resolved from the IProtocol service when the stub is constructed.
     */
    init {
        _onSelect_battleCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _search_battleIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }
}
