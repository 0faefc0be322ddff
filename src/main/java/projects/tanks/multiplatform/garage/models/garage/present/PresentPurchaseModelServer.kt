/*
 * Sends uid checks and present purchases to the server for the object that is current in the model
 * context. Each method encodes its arguments into the shared model buffer, each with its own
 * codec, and builds a SpaceCommand from the current object's id and the method's id. It then flips
 * the buffer, sends the command through the object's space and clears the buffer. A checkUid reply
 * comes back through PresentPurchaseModelBase.invoke as setUidAvailable.
 */
package projects.tanks.multiplatform.garage.models.garage.present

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

class PresentPurchaseModelServer(
		 private var model:IModel
) {
	private val protocol:IProtocol by ServiceDelegate(IProtocol::class);
	val _checkUidId:Long=createInt64(1646969835, 427146179);
	val _purchasePresentId:Long=createInt64(169296918, -2003348677);
	/**
	 * This buffer is shared with the other model servers, so a call must finish its clear before
	 * the next encode starts.
	 */
	private var protocolBuffer:ProtocolBuffer=Model.Companion.modelProtocolBuffer;
	private var _checkUid_uidCodec:ICodec = protocol.getCodec(TypeCodecInfo(String::class, false) )
	private var _purchasePresent_recipientUidCodec:ICodec = protocol.getCodec(TypeCodecInfo(String::class, false) )
	private var _purchasePresent_presentItemCodec:ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false) )
	private var _purchasePresent_textCodec:ICodec = protocol.getCodec(TypeCodecInfo(String::class, false) )
	private var _purchasePresent_expectedPriceCodec:ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false) )

	fun checkUid( uid:String) {
		_checkUid_uidCodec.encode(protocolBuffer, uid)
		// Without a current object there is no target id or space, so the call throws after the
		// uid has already been encoded.
		if(Model.Companion.currentObject==null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.Companion.currentObject.id, _checkUidId, protocolBuffer);
		val space = Model.Companion.currentObject.space;
		// Flip prepares the written uid bytes for reading, and clear afterwards resets the buffer
		// for the next call.
		protocolBuffer.flip();
		space.commandSender.sendCommand(command);
		protocolBuffer.clear();
	}

	fun purchasePresent( recipientUid:String,  presentItem:IGameObject,  text:String,  expectedPrice:Int) {
		// The four values are written back to back in this order: recipient uid, present item,
		// text, expected price; the receiver must decode them in the same order.
		_purchasePresent_recipientUidCodec.encode(protocolBuffer, recipientUid)
		_purchasePresent_presentItemCodec.encode(protocolBuffer, presentItem)
		_purchasePresent_textCodec.encode(protocolBuffer, text)
		_purchasePresent_expectedPriceCodec.encode(protocolBuffer, expectedPrice)
		// A missing context throws after all four arguments are encoded, and the buffer is not
		// cleared on that path.
		if(Model.Companion.currentObject==null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.Companion.currentObject.id, _purchasePresentId, protocolBuffer);
		val space = Model.Companion.currentObject.space;
		protocolBuffer.flip();
		space.commandSender.sendCommand(command);
		protocolBuffer.clear();
	}

}
