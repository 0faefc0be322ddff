/*
 * Sends a validate call for the current object, encoding the real name and then the id number as
 * strings into the buffer shared through Model.
 */
package projects.tanks.multiplatform.entrance.model.entrance.antiaddiction

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo

class AntiAddictionRealNameValidatorModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val _validateId = 4403418262699003154L
    private var model = model
    private var protocolBuffer = Model.modelProtocolBuffer
    private var _validate_realNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    private var _validate_idNumberCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    fun validate(realName: String, idNumber: String) {
        _validate_realNameCodec.encode(protocolBuffer, realName)
        _validate_idNumberCodec.encode(protocolBuffer, idNumber)
        val command = SpaceCommand(Model.currentObject.id, _validateId, protocolBuffer)
        val space = Model.currentObject.space
        // Flipping switches the buffer from writing to reading, so the payload starts at the
        // encoded name.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing resets the shared buffer so the next outgoing call starts empty.
        protocolBuffer.clear()
    }

}
