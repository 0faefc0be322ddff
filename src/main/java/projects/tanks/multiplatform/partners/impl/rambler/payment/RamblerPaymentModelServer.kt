/*
 * Sends the payment model's getPaymentTransaction request. The shop item id is encoded into the
 * shared model buffer and wrapped in a command addressed to the current model object under a fixed
 * method id. Callers must run inside a model context.
 */
package projects.tanks.multiplatform.partners.impl.rambler.payment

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

open class RamblerPaymentModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _getPaymentTransactionId: Long = createInt64(1616445231, -1581045047);

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    
    /**
     * Declared after protocol so the delegate already exists when this initializer runs at
     * construction.
     */
    private val shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))


    fun getPaymentTransaction(shopItemId: Long) {
        shopItemIdCodec.encode(protocolBuffer, shopItemId)

        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

        val command = SpaceCommand(Model.currentObject.id, _getPaymentTransactionId, protocolBuffer)
        
        val space: ISpace = Model.currentObject.space
        // The buffer is flipped after the command is built and before it is sent, then cleared so
        // the next call on the shared buffer starts empty.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
