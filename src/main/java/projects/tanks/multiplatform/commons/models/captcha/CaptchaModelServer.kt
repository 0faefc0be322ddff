/*
 * Sends captcha requests from the client to the server. Each method encodes its arguments into the
 * buffer taken from Model.modelProtocolBuffer and requires Model.currentObject to be set. It wraps
 * the buffer in a SpaceCommand with the object's id and the method id, then flips the buffer,
 * sends the command through the object's space and clears the buffer. Callers must invoke these
 * methods while a model context is current.
 */
package projects.tanks.multiplatform.commons.models.captcha

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class CaptchaModelServer( _model: IModel)  {

    private var model = _model
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val _checkCaptchaId: Long = createInt64(771266099, 2094988130)
    val _getNewCaptchaId: Long = createInt64(1715859709, 2034952732)
    /**
     * Captured once when the server is built; every call writes into this same buffer and then
     * clears it.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private var _checkCaptcha_locationCodec: ICodec
    private var _checkCaptcha_answerCodec: ICodec
    private var _getNewCaptcha_locationCodec: ICodec

    init {
        _checkCaptcha_locationCodec = protocol.getCodec(EnumCodecInfo(CaptchaLocation::class, false))
        _checkCaptcha_answerCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _getNewCaptcha_locationCodec = protocol.getCodec(EnumCodecInfo(CaptchaLocation::class, false))

    }

    /**
     * The buffer holds the location first and the answer second.
     */
    fun checkCaptcha(location : CaptchaLocation , answer : String ): Unit{
        _checkCaptcha_locationCodec.encode(protocolBuffer, location);
        _checkCaptcha_answerCodec.encode(protocolBuffer, answer);
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _checkCaptchaId, protocolBuffer);
        val space: ISpace = Model.currentObject.space;
        // Flip switches the buffer from writing to reading so the sender reads the encoded
        // arguments from the start.
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        // Clearing resets the buffer so the next call starts encoding at position zero.
        protocolBuffer.clear()
    }

    fun getNewCaptcha(location : CaptchaLocation ): Unit{
        _getNewCaptcha_locationCodec.encode(protocolBuffer, location);
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _getNewCaptchaId, protocolBuffer);
        val space: ISpace = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear()
    }
    
}
