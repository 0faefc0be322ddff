/*
 * Sends the two outgoing PlatBox requests, checkNumber and initPayment, for the current model
 * object. Each request encodes its arguments into the buffer shared through Model.Companion. It
 * builds a SpaceCommand from the current object's id and the method id, flips the buffer, sends
 * the command through the object's space and then clears the buffer. The encoding order of the
 * arguments must match the order the server reads them in.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.platbox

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

open class PlatBoxPaymentModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val _checkNumberId: Long = createInt64(1361382183, 1178132338)
    private val _initPaymentId: Long = createInt64(1360199342, 1271010061)
    /**
     * This buffer is shared with other server classes, so every request must end with clear to
     * leave it empty.
     */
    private var protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer

    private var _checkNumber_phoneCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    private var _initPayment_phoneCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    private var _initPayment_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))


    fun get_checkNumberId(): Long {
        return _checkNumberId
    }

    fun get_initPaymentId(): Long {
        return _initPaymentId
    }

    /**
     * Sends one phone string; throws if Model.Companion.currentObject is not set.
     */
    fun checkNumber(phone: String) {
        _checkNumber_phoneCodec.encode(protocolBuffer, phone)
        if (Model.Companion.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.Companion.currentObject.id, _checkNumberId, protocolBuffer)
        val space: ISpace = Model.Companion.currentObject.space
        // Switches the buffer to reading so the command sees only the encoded phone bytes.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Writes the phone first and then shopItemId; swapping these two encode calls changes the byte
     * layout the server receives.
     */
    fun initPayment(phone: String, shopItemId: Long) {
        _initPayment_phoneCodec.encode(protocolBuffer, phone)
        _initPayment_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        if (Model.Companion.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.Companion.currentObject.id, _initPaymentId, protocolBuffer)
        val space: ISpace = Model.Companion.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing after the send lets the next call on the shared buffer start from an empty
        // buffer.
        protocolBuffer.clear()
    }
}
