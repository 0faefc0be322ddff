/*
 * Sends the outgoing getPaymentUrl request for the current model object. Each call writes its
 * argument into a buffer shared through Model.Companion. It then wraps the buffer in a
 * SpaceCommand addressed to the current object's id and this method's id, and hands the command to
 * that object's space command sender.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paypal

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

open class PayPalPaymentModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val _getPaymentUrlId: Long = createInt64(1110947780, -1862247576)
    /**
     * Shared with every other server class that takes Model.Companion.modelProtocolBuffer, so each
     * send has to leave the buffer cleared for the next one.
     */
    private var protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer

    private var _getPaymentUrl_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))


    fun get_getPaymentUrlId(): Long {
        return _getPaymentUrlId
    }

    /**
     * Must run while Model.Companion.currentObject is set; if it is null, the call throws instead
     * of sending.
     */
    fun getPaymentUrl(shopItemId: Long) {
        _getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        if (Model.Companion.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.Companion.currentObject.id, _getPaymentUrlId, protocolBuffer)
        val space: ISpace = Model.Companion.currentObject.space
        // flip turns the buffer from writing to reading, so the command carries exactly the bytes
        // that were just encoded.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Resets the shared buffer so the next request starts writing from an empty buffer.
        protocolBuffer.clear()
    }
}
