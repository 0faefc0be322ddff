/*
 * Sends two commands for the current game object, one carrying a shop item object and one a shop
 * item id. Each method encodes its argument into the buffer shared as Model.modelProtocolBuffer,
 * wraps it in a SpaceCommand tagged with its own method id, and sends it through the object's
 * space.
 */
package projects.tanks.multiplatform.partners.impl.asiasoft

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public class AsiasoftPaymentModelServer(private val model: IModel) {
private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

/**
 * Fixed method ids. Each command carries one, so the receiver can tell checkBalance from
 * requestPayment.
 */
public val _checkBalanceId: Long = createInt64(1295730514, -1432492069) 
public val _requestPaymentId: Long = createInt64(754337062, -1587724200) 
private val protocolBuffer: ProtocolBuffer 
private val _checkBalance_shopItemCodec: ICodec 
private val _requestPayment_shopItemIdCodec: ICodec 

init {
protocolBuffer = Model.modelProtocolBuffer
_checkBalance_shopItemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
_requestPayment_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
}


public fun checkBalance(shopItem: IGameObject){
_checkBalance_shopItemCodec.encode(protocolBuffer, shopItem)
// Requires Model.currentObject to be set; without it this throws and no command is sent.
if (Model.currentObject == null) throw Exception("Execute method without model context.")
val command = SpaceCommand(Model.currentObject.id, _checkBalanceId, protocolBuffer)
val space = Model.currentObject.space
// The buffer is flipped between building and sending, then cleared, because it is shared with
// other model servers.
protocolBuffer.flip()
space.commandSender.sendCommand(command)
protocolBuffer.clear()
}

public fun requestPayment(shopItemId: Long){
_requestPayment_shopItemIdCodec.encode(protocolBuffer, shopItemId)
if (Model.currentObject == null) throw Exception("Execute method without model context.")
val command = SpaceCommand(Model.currentObject.id, _requestPaymentId, protocolBuffer)
val space = Model.currentObject.space
protocolBuffer.flip()
space.commandSender.sendCommand(command)
protocolBuffer.clear()
}

}
