/*
 * Encodes client requests for the email-registration model and sends them to the server as space
 * commands. Each method writes its arguments into Model.modelProtocolBuffer using codecs fetched
 * once at construction. It then requires Model.currentObject to identify the target object and
 * wraps the buffer in a SpaceCommand tagged with the method's id. The halt model's stub holds this
 * same buffer, so one request must be fully sent and cleared before the next one is encoded.
 */
package projects.tanks.multiplatform.entrance.model.entrance.email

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

open class EmailRegistrationModelServer(
    model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val _checkEmailId: Long = createInt64(1952335727, -1340357092)
    val _registerUserRequiredEmailId: Long = createInt64(114502285, 831250527)
    private var model = model
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    /**
     * Codecs are looked up while the stub is being constructed, so IProtocol must already be
     * available through the service delegate by then.
     */
    private var _checkEmail_emailCodec: ICodec = protocol.getCodec(
        TypeCodecInfo(
            String::class,
            false
        )
    )
    private var _registerUserRequiredEmail_userUidCodec: ICodec = protocol.getCodec(
        TypeCodecInfo(
            String::class,
            false
        )
    )
    private var _registerUserRequiredEmail_emailCodec: ICodec = protocol.getCodec(
        TypeCodecInfo(
            String::class,
            false
        )
    )
    private var _registerUserRequiredEmail_registeredUrlCodec: ICodec = protocol.getCodec(
        TypeCodecInfo(
            String::class,
            false
        )
    )
    /**
     * This is the only nullable codec, with the flag set to true to match referralHash's String?
     * type. The other codecs use false and expect non-null strings.
     */
    private var _registerUserRequiredEmail_referralHashCodec: ICodec = protocol.getCodec(
        TypeCodecInfo(String::class, true)
    )
    private var _registerUserRequiredEmail_realNameCodec: ICodec = protocol.getCodec(
        TypeCodecInfo(
            String::class,
            false
        )
    )
    private var _registerUserRequiredEmail_idNumberCodec: ICodec = protocol.getCodec(
        TypeCodecInfo(
            String::class,
            false
        )
    )

    fun checkEmail(email: String) {
        _checkEmail_emailCodec.encode(protocolBuffer, email)
        if (Model.currentObject === null) {
            throw Exception("Execute method without model context.")
        }
        // The command wraps the buffer itself, so the buffer is flipped from writing to reading
        // before sending and cleared afterwards, leaving it empty for the next call.
        val command = SpaceCommand(Model.currentObject.id, _checkEmailId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun registerUserRequiredEmail(
        userUid: String,
        email: String,
        registeredUrl: String,
        referralHash: String?,
        realName: String,
        idNumber: String
    ) {
        // Arguments are written in parameter order, and the encoded layout follows these lines, so
        // reordering them changes what the server receives.
        _registerUserRequiredEmail_userUidCodec.encode(protocolBuffer, userUid)
        _registerUserRequiredEmail_emailCodec.encode(protocolBuffer, email)
        _registerUserRequiredEmail_registeredUrlCodec.encode(protocolBuffer, registeredUrl)
        _registerUserRequiredEmail_referralHashCodec.encode(protocolBuffer, referralHash)
        _registerUserRequiredEmail_realNameCodec.encode(protocolBuffer, realName)
        _registerUserRequiredEmail_idNumberCodec.encode(protocolBuffer, idNumber)
        if (Model.currentObject === null) {
            throw Exception("Execute method without model context.")
        }
        val command =
            SpaceCommand(Model.currentObject.id, _registerUserRequiredEmailId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
