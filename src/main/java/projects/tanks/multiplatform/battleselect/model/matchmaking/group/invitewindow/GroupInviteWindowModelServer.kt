/*
 * Sends client calls to the server for the model it was built with. Each method builds a
 * SpaceCommand from the current object's id, its method id and the shared
 * Model.modelProtocolBuffer. It then flips the buffer, sends the command through the object's
 * space, and clears the buffer. Neither method writes arguments, so the buffer holds only what was
 * already in it. Both methods must be called while Model.currentObject is set.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class GroupInviteWindowModelServer(model: IModel) {
    private var model: IModel
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _getFriendsId: Long = createInt64(1542332548, 143696840)
    val _prepareToShowId: Long = createInt64(1793633202, 2075745526)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    init {
        this.model = model
    }

    @Throws(Throwable::class)
    fun getFriends() {
        // With no current object there is no id or space to send to, so the call fails instead of
        // sending.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _getFriendsId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // The flip switches the buffer from writing to reading before sending. The clear
        // afterwards empties the shared buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun prepareToShow() {
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _prepareToShowId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
