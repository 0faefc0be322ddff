/*
 * Sends the showPresents call to the server for the object currently in model context. It shares
 * the model protocol buffer with other senders. The buffer is flipped before sending and cleared
 * afterwards, so the next call starts with an empty buffer.
 */
package projects.tanks.multiplatform.panel.model.presents

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class NewPresentsShowingModelServer(model: IModel) {
    private val protocolDelegate: ServiceDelegate<IProtocol> = ServiceDelegate(IProtocol::class, null)

    val _showPresentsId: Long

    private var model: IModel

    private var protocolBuffer: ProtocolBuffer

    init {
        protocolBuffer = Model.modelProtocolBuffer
        _showPresentsId = createInt64(914895541, 882746119)
        this.model = model
    }

    fun showPresents() {
        // A call made outside an object context throws instead of sending anything.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _showPresentsId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    private val protocol: IProtocol
        get() = protocolDelegate.getValue(this, ::protocol)
}
