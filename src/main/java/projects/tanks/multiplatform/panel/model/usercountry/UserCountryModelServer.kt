/*
 * Sends the user country model's calls to the server. Each method writes its arguments into the
 * shared Model.modelProtocolBuffer and wraps it in a SpaceCommand addressed to Model.currentObject
 * with the method's id. It then flips the buffer, sends it through the object's space and clears
 * the buffer. Calls need a current model object and must not overlap, since they share one buffer.
 */
package projects.tanks.multiplatform.panel.model.usercountry

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class UserCountryModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val _checkUserPaymentCountryId: Long = createInt64(808822004, 973348892)

    val _setCurrentPaymentCountryId: Long = createInt64(1592012491, 843943942)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * Created while the object is constructed, so the IProtocol service must already be reachable
     * at that point.
     */
    private var _setCurrentPaymentCountry_countryCodeCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    /**
     * Takes no arguments, so the command carries an empty buffer.
     */
    fun checkUserPaymentCountry() {
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _checkUserPaymentCountryId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing leaves the shared buffer empty for the next call.
        protocolBuffer.clear()
    }

    /**
     * Отправляет серверу код страны, выбранный пользователем при подготовке к платежу.

    Параметры:
    countryCode - код страны пользователя.
     */
    fun setCurrentPaymentCountry(countryCode: String) {
        _setCurrentPaymentCountry_countryCodeCodec.encode(protocolBuffer, countryCode)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _setCurrentPaymentCountryId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
