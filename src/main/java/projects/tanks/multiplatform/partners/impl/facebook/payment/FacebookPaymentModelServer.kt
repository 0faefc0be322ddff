/*
 * Sends getPaymentTransaction to the server. The shop item id is encoded into the shared
 * Model.modelProtocolBuffer. The bytes are then wrapped in a SpaceCommand with the current
 * object's id and this method's id, and sent through that object's space. Callers must be inside a
 * model context.
 */
package projects.tanks.multiplatform.partners.impl.facebook.payment

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FacebookPaymentModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _getPaymentTransaction_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class,false))

    val _getPaymentTransactionId: Long = createInt64(740608133, 1049378955)

    fun getPaymentTransaction(shopItemId: Long) {
        _getPaymentTransaction_shopItemIdCodec.encode(protocolBuffer, shopItemId)

		// With no current object there is no target id or space to send to, so the call fails.
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.");
		}
        val command = SpaceCommand(Model.currentObject.id,_getPaymentTransactionId,protocolBuffer)
        val space = Model.currentObject.space
        // flip readies the encoded bytes for reading by the sender; clear afterwards empties the
        // shared buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
