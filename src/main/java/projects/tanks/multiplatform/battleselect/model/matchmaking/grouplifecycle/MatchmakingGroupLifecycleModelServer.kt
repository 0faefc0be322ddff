/*
 * Sends three group lifecycle requests (create, leave and remove a user) as SpaceCommands
 * addressed to the object in Model.currentObject. Each call writes any argument into the buffer
 * taken from Model.modelProtocolBuffer, flips it, hands the command to that object's space command
 * sender and clears the buffer. Calls must run while Model.currentObject is set, or they throw.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle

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

class MatchmakingGroupLifecycleModelServer(private val model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _createGroupId: Long = createInt64(484960504, -2064246624)
    val _leaveGroupId: Long = createInt64(1123969743, -1693649387)
    val _removeUserId: Long = createInt64(1123932732, 1450561966)

    /**
     * This is the same buffer every server class here reads from Model.modelProtocolBuffer, so
     * each send clears it afterwards.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private lateinit var _removeUser_userCodec: ICodec

    init {
        _removeUser_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    /**
     * No payload is written, so the command carries only the object id and _createGroupId.
     */
    fun createGroup() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _createGroupId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // Flip comes after the command is built and before sending, and clear comes once it is
        // sent, so the next call starts with an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun leaveGroup() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _leaveGroupId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun removeUser(user: Long) {
        // Writes the user id as the only payload of the command.
        _removeUser_userCodec.encode(protocolBuffer, user)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _removeUserId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
