/*
 * Sends the client's garage item upgrade requests to the server as space commands addressed to the
 * current object. Each of the three send methods encodes its arguments into the shared model
 * protocol buffer with codecs fetched once at construction. It then wraps the buffer in a
 * SpaceCommand carrying that method's id, flips it, sends it and clears it. Without a current
 * object the call throws.
 */
package projects.tanks.multiplatform.garage.models.garage.upgrade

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

class UpgradeGarageItemModelServer(

	model: IModel

) {
	//region services

	private val protocol by ServiceDelegate(IProtocol::class)

	//endregion

	//region variables

	private var model: IModel = model
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	/**
	 * Each method id is followed by its codecs, one per argument, in the order that method encodes
	 * them.
	 */
	val _instantUpgradeId: Long = createInt64(352299153, 1189456555)
	/**
	 * These getCodec calls run when the server is constructed, so the protocol service must be
	 * available by then.
	 */
	private val _instantUpgrade_itemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
	private val _instantUpgrade_numLevelsCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	private val _instantUpgrade_expectedPriceCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

	val _speedUpId: Long = createInt64(691265024, -2084377048)
	private val _speedUp_itemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
	private val _speedUp_expectedPriceCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

	val _upgradeItemId: Long = createInt64(1876823160, -33493301)
	private val _upgradeItem_itemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
	private val _upgradeItem_expectedPriceCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	private val _upgradeItem_expectedTimeInSecondsCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

	//endregion

	fun instantUpgrade(item: IGameObject, numLevels: Int, expectedPrice: Int) {
		_instantUpgrade_itemCodec.encode(protocolBuffer, item)
		_instantUpgrade_numLevelsCodec.encode(protocolBuffer, numLevels)
		_instantUpgrade_expectedPriceCodec.encode(protocolBuffer, expectedPrice)

		// The current object supplies both the target object id and the space whose command sender
		// delivers the command.
		if (Model.getCurrentObject() != null) {
			val spaceCommand = SpaceCommand(Model.getCurrentObject().id,
					_instantUpgradeId,
					protocolBuffer)

			// The order write, flip, send, clear is the same in all three methods.
			protocolBuffer.flip()

			Model.getCurrentObject().space.commandSender.sendCommand(spaceCommand)

			// Clearing empties the shared buffer so the next call starts writing from the
			// beginning.
			protocolBuffer.clear()

		} else throw Exception("Execute method without model context.")
	}

	/**
	 * Encodes only the item and the expected price, then sends them under _speedUpId.
	 */
	fun speedUp(item: IGameObject, expectedPrice: Int) {
		_speedUp_itemCodec.encode(protocolBuffer, item)
		_speedUp_expectedPriceCodec.encode(protocolBuffer, expectedPrice)

		if (Model.getCurrentObject() != null) {
			val spaceCommand = SpaceCommand(Model.getCurrentObject().id,
					_speedUpId,
					protocolBuffer)

			protocolBuffer.flip()

			Model.getCurrentObject().space.commandSender.sendCommand(spaceCommand)

			protocolBuffer.clear()

		} else throw Exception("Execute method without model context.")
	}

	/**
	 * Adds the expected time in seconds as a third int after the item and the expected price.
	 */
	fun upgradeItem(item: IGameObject, expectedPrice: Int, expectedTimeInSeconds: Int) {
		_upgradeItem_itemCodec.encode(protocolBuffer, item)
		_upgradeItem_expectedPriceCodec.encode(protocolBuffer, expectedPrice)
		_upgradeItem_expectedTimeInSecondsCodec.encode(protocolBuffer, expectedTimeInSeconds)

		if (Model.getCurrentObject() != null) {
			val spaceCommand = SpaceCommand(Model.getCurrentObject().id,
					_upgradeItemId,
					protocolBuffer)

			protocolBuffer.flip()

			Model.getCurrentObject().space.commandSender.sendCommand(spaceCommand)

			protocolBuffer.clear()

		} else throw Exception("Execute method without model context.")
	}
}
