/*
 * Sends client charging events to the server. Each call encodes the client time into the shared
 * Model.modelProtocolBuffer. It then wraps the buffer in a SpaceCommand addressed to the current
 * object with a fixed method id, flips it, sends it through that object's space and clears it.
 * Calls need a current object set on Model and must not interleave, because they share one buffer.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.charging

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class WeaponChargingCommunicationModelServer(model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

	val _finishChargingId: Long
	val _startChargingId: Long
	private var model = model
	private var protocolBuffer: ProtocolBuffer
	private var _finishCharging_clientTimeCodec: ICodec
	private var _startCharging_clientTimeCodec: ICodec
	init {
		_finishChargingId = createInt64(455112152, 894450320)
		_startChargingId = createInt64(1417898718, -827646215)
		protocolBuffer = Model.modelProtocolBuffer
		_finishCharging_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
		_startCharging_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	}
	/**
	 * Клиент прекращает зарядку.
	 */
	fun finishCharging(clientTime: Int) {
		_finishCharging_clientTimeCodec.encode(protocolBuffer, clientTime)
		// Without a current object there is no target id or space to send through, so the call
		// throws instead of sending.
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val spaceCommand = SpaceCommand(
				Model.currentObject.id,
				_finishChargingId,
				protocolBuffer
		)
		val space = Model.currentObject.space
		// The buffer is flipped before sending because the command reads from the same buffer it
		// was given. It is cleared afterwards so the next encode starts empty.
		protocolBuffer.flip()
		space.commandSender.sendCommand(spaceCommand)
		protocolBuffer.clear()
	}
	/**
	 * Клиент начинает зарядку.
	 */
	fun startCharging(clientTime: Int) {
		_startCharging_clientTimeCodec.encode(protocolBuffer, clientTime)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val spaceCommand = SpaceCommand(
				Model.currentObject.id,
				_startChargingId,
				protocolBuffer
		)
		val space = Model.currentObject.space
		// Same encode, flip, send and clear order as finishCharging, but under the start-charging
		// method id.
		protocolBuffer.flip()
		space.commandSender.sendCommand(spaceCommand)
		protocolBuffer.clear()
	}

}
