/*
 * Sends the suicide command for the current model object to that object's space. The command
 * carries no arguments and uses the shared model protocol buffer. The buffer is flipped for
 * reading before sending, then cleared so the next command starts empty.
 */
package projects.tanks.multiplatform.battlefield.models.user.suicide

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class SuicideModelServer(private var model: IModel) {

    private val protocol by ServiceDelegate(IProtocol::class, null)
    val _suicideCommandId: Long = createInt64(420120869, -795771890)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    fun suicideCommand() {
        // Requires a current object; calling outside a model context throws.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _suicideCommandId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
