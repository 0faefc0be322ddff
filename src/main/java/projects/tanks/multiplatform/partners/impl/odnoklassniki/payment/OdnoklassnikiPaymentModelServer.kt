/*
 * Sends the getPaymentTransaction request for the current object. The codec for the Long
 * shopItemId is fetched when the helper is built, so the protocol service must be reachable by
 * then. Each call encodes the argument into the buffer taken from Model and wraps it in a
 * SpaceCommand for the current object. It then sends the command through that object's space and
 * clears the buffer.
 */
package projects.tanks.multiplatform.partners.impl.odnoklassniki.payment

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class OdnoklassnikiPaymentModelServer(
    private val model: IModel
){


    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val _getPaymentTransactionId: Long = createInt64(1016806079, 439012965)
    fun get_getPaymentTransactionId(): Long {
        //@formatter:off
        return _getPaymentTransactionId
        //@formatter:on
    }
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * The codec is initialized with the object, so protocol is resolved inside the model's
     * initCodecs.
     */
    private val _getPaymentTransaction_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(
        Long::class, false
    ))

    fun getPaymentTransaction(shopItemId: Long
    ) {
        // The argument is written before the command is built, so the buffer holds the encoded
        // shopItemId.
        _getPaymentTransaction_shopItemIdCodec.encode(protocolBuffer, shopItemId)

        // If no current object is set, the call throws with this message before anything is sent.
        val _space = (Model.currentObject ?: throw Exception("Execute method without model context.")).space
        val command: SpaceCommand = SpaceCommand(
            Model.currentObject.id, _getPaymentTransactionId, protocolBuffer
        )

        // The command was built with this same buffer, so flip and clear act on the data it sends.
        protocolBuffer.flip()
        _space.commandSender.sendCommand(command)
        protocolBuffer.clear()

    }
}
