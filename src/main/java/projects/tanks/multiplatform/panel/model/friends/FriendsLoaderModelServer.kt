/*
 * Sends the friends loader's show request to the server as a command on the current object's
 * space, using the protocol buffer shared through Model.
 */
package projects.tanks.multiplatform.panel.model.friends

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class FriendsLoaderModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()

    private var model: IModel = model
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    fun show() {
        // A call is valid only while a model context is set, because both the object id and the
        // space come from it.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _showId, protocolBuffer)
        val space = Model.currentObject.space
        // The buffer is flipped before sending and cleared afterwards, so the next call starts
        // with an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    val _showId: Long = createInt64(1683335473, -895192523)
}
