/*
 * Sends three device actions for the current game object to the server: buy, insert and remove.
 * Each call encodes its arguments, in order, into one reused buffer using codecs fetched once at
 * construction. It then wraps the buffer in a SpaceCommand with the current object's id and a
 * fixed method id, flips the buffer, sends the command through the object's space, and clears the
 * buffer. Each call throws if no current object is set.
 */
package projects.tanks.multiplatform.garage.models.item.device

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

class ItemDevicesGarageModelServer(private var model:IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	/**
	 * These fixed ids tell the receiver which action a SpaceCommand carries.
	 */
	val _buyDeviceId: Long = createInt64(929492122, -1610852133)
	val _insertDeviceByLightObjectId: Long = createInt64(1908013956, -670127950)
	val _removeDeviceId: Long = createInt64(937203179, 2070999867)
	private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()
	private var _buyDevice_deviceCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
	private var _buyDevice_expectedPriceCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	private var _insertDeviceByLightObject_deviceCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

	/**
	 * The device is written first, then the price. For buyDevice(d, 500), the buffer holds d's
	 * encoding followed by the Int 500, and the receiver must decode them in that order.
	 */
	fun buyDevice(device:IGameObject, expectedPrice:Int) {
		_buyDevice_deviceCodec.encode(protocolBuffer, device)
		_buyDevice_expectedPriceCodec.encode(protocolBuffer, expectedPrice)
		if (Model.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		}
		val command  = SpaceCommand(Model.getCurrentObject().id, _buyDeviceId, protocolBuffer)
		val space = Model.getCurrentObject().space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		// Clearing after the send leaves the buffer empty for the next call on this instance.
		protocolBuffer.clear()
	}

	fun insertDeviceByLightObject(device:IGameObject) {
		_insertDeviceByLightObject_deviceCodec.encode(protocolBuffer, device)
		if (Model.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		}
		val command  = SpaceCommand(Model.getCurrentObject().id, _insertDeviceByLightObjectId, protocolBuffer)
		val space = Model.getCurrentObject().space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	/**
	 * Takes no arguments and uses no codec, so only the object id and the method id identify the
	 * action.
	 */
	fun removeDevice() {
		if (Model.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		}
		val command  = SpaceCommand(Model.getCurrentObject().id, _removeDeviceId, protocolBuffer)
		val space = Model.getCurrentObject().space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

}
