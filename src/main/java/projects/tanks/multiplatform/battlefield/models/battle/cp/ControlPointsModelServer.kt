/*
 * Sends the forceUpdatePoint call for the control-points model to the server. The point id is
 * encoded into the model buffer, wrapped in a command addressed to the current object, and sent
 * through that object's space.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp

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

open class ControlPointsModelServer(
	private var model: IModel
) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	
	val _forceUpdatePointId: Long = createInt64(1386525242, -25718765)
	
	/**
	 * This is Model's shared modelProtocolBuffer, so it is cleared after each send.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
	private var _forceUpdatePoint_pointIdCodec: ICodec
	
	init {
		this._forceUpdatePoint_pointIdCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
	}

	fun forceUpdatePoint(pointId: Int) {
		this._forceUpdatePoint_pointIdCodec.encode(this.protocolBuffer, pointId)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _forceUpdatePointId, this.protocolBuffer)
		val space: ISpace = Model.currentObject.space
		// Flipping switches the buffer from writing to reading before the command is sent;
		// clearing it afterwards readies it for the next call.
		this.protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		this.protocolBuffer.clear()
	}
}
