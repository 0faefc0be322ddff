/*
 * Sends link-activator calls to the server. Each method encodes the battle id into
 * Model.modelProtocolBuffer, which all models share. It wraps that buffer in a SpaceCommand
 * addressed to the current object under a fixed method id, sends it through that object's space,
 * and then clears the buffer. Calls must be made while Model.currentObject is set.
 */
package projects.tanks.multiplatform.commons.models.linkactivator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@OptIn(ExperimentalStdlibApi::class)
class LinkActivatorModelServer(
    private val model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private val protocolBuffer = Model.modelProtocolBuffer

    val _activateBattleId = createInt64(716811418, -639852363)
    val _isAliveId = createInt64(1185403596, 1266905127)

    private val _activateBattle_battleIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    private val _isAlive_battleIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))


    fun activateBattle(
        battleId: Long
    ) {
        _activateBattle_battleIdCodec.encode(protocolBuffer, battleId)
        // Outside a model context, no command is built and an exception is thrown instead.
        val command = Model.currentObject?.let {
            SpaceCommand(
                objectId = it.id,
                methodId = _activateBattleId,
                commandData = protocolBuffer
            )
        } ?: throw Exception("Execute method without model context.")
        val space: ISpace = Model.currentObject.space

        // Flipping before the send and clearing after it keeps one call's bytes from mixing with
        // the next call's, because every call reuses the same buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()

    }

    fun isAlive(
        battleId: Long
    ) {
        // Follows the same encode, wrap, flip, send and clear sequence as activateBattle, with its
        // own method id.
        _isAlive_battleIdCodec.encode(protocolBuffer, battleId)
        val command = Model.currentObject?.let {
            SpaceCommand(
                objectId = it.id,
                methodId = _isAliveId,
                commandData = protocolBuffer
            )
        } ?: throw Exception("Execute method without model context.")
        val space: ISpace = Model.currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()

    }

}
