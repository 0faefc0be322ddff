/*
 * Sends the activatePromoCode request. It encodes the code string into the buffer shared through
 * Model, then builds a SpaceCommand for the current object with this method's id. It sends the
 * command through that object's space.
 */
package projects.tanks.multiplatform.panel.model.shop.promo

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShopPromoCodeModelServer(private val model: IModel) {

	 private val protocol: IProtocol by ServiceDelegate()

	val _activatePromoCodeId:Long = createInt64(163943865, 1887710931)	
	private val protocolBuffer = Model.modelProtocolBuffer

	private val _activatePromoCode_promoCodeCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

	fun activatePromoCode(promoCode:String) {
		_activatePromoCode_promoCodeCodec.encode(protocolBuffer, promoCode)

		// The check comes after encoding, so the string is already in the buffer when this throws.
		if (Model.currentObject == null) throw Exception("Execute method without model context.")

		val command = SpaceCommand(Model.currentObject.id, _activatePromoCodeId, protocolBuffer)
		val space = Model.currentObject.space
		// flip makes the written bytes readable for sending. clear then empties the shared buffer
		// so the next call starts from the beginning.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

}
