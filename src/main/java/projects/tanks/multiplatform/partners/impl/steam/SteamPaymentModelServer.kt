/*
 * Sends payment calls to the server. Each method encodes its argument into the shared model buffer
 * using a codec fetched once at construction. It then wraps that buffer in a SpaceCommand
 * addressed to the current object and the method's id, and sends the command through that object's
 * space. Calls must run while Model.currentObject is set.
 */
package projects.tanks.multiplatform.partners.impl.steam

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class SteamPaymentModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Method ids carried in each SpaceCommand; each is a 64-bit value built from two Int halves.
     */
    val _finalizePaymentId: Long = createInt64(1195670366, 541831155)
    val _makePaymentRequestId: Long = createInt64(2094962292, -1380873068)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _finalizePayment_orderIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    private var _makePaymentRequest_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    fun finalizePayment(orderId: String): Unit {
        _finalizePayment_orderIdCodec.encode(protocolBuffer, orderId)
        // The check runs after encoding, so when it throws, clear is skipped and the encoded
        // argument stays in the shared buffer.
        if(Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _finalizePaymentId, protocolBuffer)
        val space = Model.currentObject.space
        // Flipped after the command is built and before sending; clear afterwards readies the
        // shared buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun makePaymentRequest(shopItemId: Long): Unit {
        _makePaymentRequest_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        if(Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _makePaymentRequestId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
