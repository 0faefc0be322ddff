/*
 * Sends the pause model's disablePause call to the server as a SpaceCommand aimed at whichever
 * object is currently in model context.
 */
package projects.tanks.multiplatform.battlefield.models.user.pause

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class TankPauseModelServer(private var model: IModel) {

    private val protocol: IProtocol
        by ServiceDelegate(IProtocol::class)
    val _disablePauseId: Long = createInt64(1241917416, -199564253)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    fun disablePause() {
        // Model.currentObject supplies both the target object id and the space whose command
        // sender is used, so calling this outside a model context throws.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _disablePauseId, protocolBuffer
        )
        val space: ISpace = Model.currentObject.space
        // Flip prepares the shared buffer for reading before it is sent, and clear afterwards
        // empties it for the next call; no arguments are written, so the payload is empty.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
