/*
 * Sends the continue-battle call with a MatchmakingMode argument for the current model object. The
 * mode is encoded into the shared model buffer, which is then passed to the command, flipped, sent
 * over the object's space and cleared for the next call.
 */
package projects.tanks.multiplatform.battlefield.models.continuebattle

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

class MatchmakingContinueBattleModelServer(
	private var model: IModel
) {
	private val protocol: IProtocol by ServiceDelegate()
	val _continueBattleId: Long = createInt64(1252922053, -184218977)

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	/**
	 * This is resolved when the proxy is built, so the protocol service must already be available
	 * then.
	 */
	private var _continueBattle_modeCodec: ICodec = protocol.getCodec(EnumCodecInfo(MatchmakingMode::class, false))

	fun continueBattle(
			mode: MatchmakingMode
	) {
		_continueBattle_modeCodec.encode(protocolBuffer, mode)

		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}


		val command = SpaceCommand(Model.currentObject.id, _continueBattleId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
