/*
 * Sends the openQuestWindow request to the server for whichever object is current in the model
 * context.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class QuestShowingModelServer {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _openQuestWindowId: Long

    private var model: IModel

    private var protocolBuffer: ProtocolBuffer

    constructor(model: IModel) {
        this._openQuestWindowId = createInt64(1519139900, 590385819)
        this.model = model
        this.protocolBuffer = Model.modelProtocolBuffer
    }

    /**
     * Throws when Model.currentObject is null; otherwise the command carries that object's id and
     * the openQuestWindow method id, and goes through the object's space command sender.
     */
    fun openQuestWindow() {
        val attachedObject = Model.currentObject
        if (attachedObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(attachedObject.id, this._openQuestWindowId, this.protocolBuffer)
        val space = attachedObject.space
        // The flip comes after the command is built on this same buffer and before sending; the
        // buffer is cleared once sendCommand returns.
        this.protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        this.protocolBuffer.clear()
    }
}
