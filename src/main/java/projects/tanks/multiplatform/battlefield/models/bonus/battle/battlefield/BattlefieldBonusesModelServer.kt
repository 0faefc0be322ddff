/*
 * Sends the attempt-to-take-bonus request. The bonus id is encoded into the shared model protocol
 * buffer, wrapped in a SpaceCommand addressed to the current object, and handed to that object's
 * space command sender.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class BattlefieldBonusesModelServer constructor(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val  _attemptToTakeBonusId: Long = createInt64(1669375812, -973745790)

    /**
     * The same buffer object that Model exposes to every caller, so each send clears it
     * afterwards.
     */
    private var protocolBuffer = Model.modelProtocolBuffer

    private var _attemptToTakeBonus_bonusIdCodec: ICodec

    init {
        _attemptToTakeBonus_bonusIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    fun attemptToTakeBonus(bonusId: Long) {
        _attemptToTakeBonus_bonusIdCodec .encode(protocolBuffer,bonusId)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _attemptToTakeBonusId, protocolBuffer)
        val space : ISpace = Model.currentObject.space
        // Flipped after the command is built and before sending, then cleared once the send
        // returns, so the next call starts from an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
