/*
 * Sends the getPaymentUrl command for the current game object. The shop item id is encoded as a
 * Long into the shared model buffer, wrapped in a SpaceCommand with the fixed method id, and sent
 * through the object's space.
 */
package projects.tanks.multiplatform.partners.impl.china.china3rdplatform.payment

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public class China3rdPlatformPaymentModelServer(private val model: IModel) {
private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

public val _getPaymentUrlId: Long = createInt64(1666298807, -1212905917) 
private val protocolBuffer: ProtocolBuffer 
private val _getPaymentUrl_shopItemIdCodec: ICodec 

init {
protocolBuffer = Model.modelProtocolBuffer
_getPaymentUrl_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
}


public fun getPaymentUrl(shopItemId: Long){
_getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)
// Requires Model.currentObject to be set; without it this throws before any command is built.
if (Model.currentObject == null) throw Exception("Execute method without model context.")
val command = SpaceCommand(Model.currentObject.id, _getPaymentUrlId, protocolBuffer)
val space = Model.currentObject.space
// The flip comes after the command is built and before sending, and the clear resets the shared
// buffer for the next caller.
protocolBuffer.flip()
space.commandSender.sendCommand(command)
protocolBuffer.clear()
}

}
