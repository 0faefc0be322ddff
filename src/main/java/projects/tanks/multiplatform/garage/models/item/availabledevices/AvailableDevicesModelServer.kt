package projects.tanks.multiplatform.garage.models.item.availabledevices

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

/**
 * Sends the argument-free loadAvailableDevices request for the object the model is currently bound
 * to. No argument is written, so the shared buffer carries only what it already held.
 */
class AvailableDevicesModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()

    val _loadAvailableDevicesId: Long = createInt64(1817536547, 413911486)

    private var protocolBuffer: ProtocolBuffer = Model.Companion.getModelProtocolBuffer()

    fun loadAvailableDevices() {
        // Calling this outside a model context, where Model has no current object, throws an
        // exception.
        if (Model.Companion.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.Companion.getCurrentObject().id, _loadAvailableDevicesId,
                protocolBuffer)
        val space = Model.Companion.getCurrentObject().space
        // The buffer is flipped before the command is sent. Clearing it afterwards leaves it empty
        // for the next call that uses the shared buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
