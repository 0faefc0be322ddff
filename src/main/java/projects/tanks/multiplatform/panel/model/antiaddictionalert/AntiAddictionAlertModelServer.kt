/*
 * Sends the player's real name and ID number to the server for the anti-addiction model.
 * setRealNameAndIDNumber encodes both strings into the shared Model.modelProtocolBuffer with
 * separate codecs and builds a SpaceCommand for Model.currentObject under the method id. It then
 * flips the buffer, sends the command through the object's space and clears the buffer.
 */
package projects.tanks.multiplatform.panel.model.antiaddictionalert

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

class AntiAddictionAlertModelServer {

    private val protocol : IProtocol by ServiceDelegate()
    private val _setRealNameAndIDNumberId : Long = createInt64(690180773, -1208060407)
    private var model : IModel
    private var protocolBuffer : ProtocolBuffer
    private var _setRealNameAndIDNumber_realNameCodec : ICodec
    private var _setRealNameAndIDNumber_idNumberCodec : ICodec

    constructor(model: IModel) {
        this.model = model
        this.protocolBuffer = Model.modelProtocolBuffer
        _setRealNameAndIDNumber_realNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _setRealNameAndIDNumber_idNumberCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    fun get_setRealNameAndIDNumberId(): Long {
        return _setRealNameAndIDNumberId
    }

    @Throws(Throwable::class)
    public fun setRealNameAndIDNumber(realName : String, idNumber : String){
        // Order matters: realName is written before idNumber, and the receiver has to read them in
        // that same order.
        _setRealNameAndIDNumber_realNameCodec.encode(protocolBuffer, realName)
        _setRealNameAndIDNumber_idNumberCodec.encode(protocolBuffer, idNumber)
        // With no current object there is no target for the command, so the call throws instead of
        // sending.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _setRealNameAndIDNumberId, protocolBuffer)
        val iSpace: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        iSpace.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
