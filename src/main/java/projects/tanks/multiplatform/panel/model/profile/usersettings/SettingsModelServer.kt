/*
 * Sends client-to-server calls for the settings model. Each method first writes its arguments into
 * the shared Model.modelProtocolBuffer. It then wraps that buffer in a SpaceCommand addressed by
 * the current object's id and a fixed method id, flips the buffer, and sends it through that
 * object's space. Finally it clears the buffer for the next call. Every method needs
 * Model.currentObject to be set and throws an Exception when it is null.
 */
package projects.tanks.multiplatform.panel.model.profile.usersettings

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver.PersonalMessageReceiveMode

open class SettingsModelServer(

    private var model: IModel

) {

    private val protocolDelegate: ServiceDelegate<IProtocol> = ServiceDelegate<IProtocol>(IProtocol::class, null)
    private val protocol: IProtocol by protocolDelegate

    @Suppress("LocalVariableName")
    private var _setReceivePersonalMessages_modeCodec: ICodec

    @Suppress("LocalVariableName")
    private var _uploadClientSettings_settingsCodec: ICodec

    val _setReceivePersonalMessagesId: Long = createInt64(1792558267, 422618582)

    /**
     * showSettings takes no arguments, so it has no codec.
     */
    val _showSettingsId: Long = createInt64(763612380, 736380393)

    val _uploadClientSettingsId: Long = createInt64(1605739608, -2116633576)

    /**
     * Refers to the buffer Model provides rather than one of its own, so every send must end by
     * clearing it.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    init {
        @Suppress("LocalVariableName")
        _setReceivePersonalMessages_modeCodec = protocol.getCodec(EnumCodecInfo(PersonalMessageReceiveMode::class, false))
        @Suppress("LocalVariableName")
        _uploadClientSettings_settingsCodec = protocol.getCodec(TypeCodecInfo(ClientStoredSettings::class, false))
    }

    fun setReceivePersonalMessages(mode: PersonalMessageReceiveMode) {
        _setReceivePersonalMessages_modeCodec.encode(protocolBuffer, mode)
        // Encoding happens before this check, so the mode is already in the buffer when the
        // context is checked.
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(currentObject.id, _setReceivePersonalMessagesId, protocolBuffer)
        val space = currentObject.space
        // Flipped after the command is built and before sending, so the command is sent with the
        // bytes just encoded.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun showSettings() {
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        // No arguments are encoded, so the command carries only the object id and method id.
        val command = SpaceCommand(currentObject.id, _showSettingsId, protocolBuffer)
        val space = currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * The whole ClientStoredSettings object goes through one codec built with false, the same flag
     * the non-null mode codecs use.
     */
    fun uploadClientSettings(settings: ClientStoredSettings) {
        _uploadClientSettings_settingsCodec.encode(protocolBuffer, settings)
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(currentObject.id, _uploadClientSettingsId, protocolBuffer)
        val space = currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Cleared after sending so the next call, from any of these methods, starts from a cleared
        // buffer.
        protocolBuffer.clear()
    }

}
