/*
 * Sends the open request for the current lootbox object to the server. open encodes the amount
 * into the buffer and wraps it in a SpaceCommand addressed to Model.currentObject and the open
 * method id. It then sends the command through that object's space.
 */
package projects.tanks.multiplatform.garage.models.item.container.lootbox

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

 class LootBoxModelServer {
private  var model: IModel 
private val protocol by ServiceDelegate(IProtocol::class)
val _openId = createInt64(176825622, 178044881)
private  var protocolBuffer = Model.modelProtocolBuffer
private  var _open_amountCodec: ICodec =protocol.getCodec(TypeCodecInfo(Int::class, false))

constructor(model: IModel){
this.model=model
}

fun open(amount: Int){
 _open_amountCodec.encode(protocolBuffer,amount) 
if (Model.currentObject == null) {
    throw Exception("Execute method without model context.")
}
val command = SpaceCommand(Model.currentObject.id,_openId,protocolBuffer)
val space: ISpace = Model.currentObject.space
// Flip switches the buffer from writing to reading before sending, and clear after sending readies
// it for the next call.
protocolBuffer.flip()
 space.commandSender.sendCommand(command)
protocolBuffer.clear()
 
}
}
