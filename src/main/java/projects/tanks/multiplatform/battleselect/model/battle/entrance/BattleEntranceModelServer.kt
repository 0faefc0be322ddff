/*
 * Sends the player's requests to join a battle to the server. Each method writes its arguments
 * into the shared model protocol buffer and wraps it in a SpaceCommand with the current object's
 * id and its own method id. It then flips the buffer, sends the command through the space's
 * command sender and clears the buffer for the next call. Calls need a current model object, since
 * the object id and space come from it.
 */
package projects.tanks.multiplatform.battleselect.model.battle.entrance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class BattleEntranceModelServer(private var model: IModel) {
	private val protocol:IProtocol by ServiceDelegate()
	val _fightId: Long = createInt64(1693184479, 1497090361)
	val _joinAsSpectatorId: Long = createInt64(1012316327, 511216822)

	private var protocolBuffer: ProtocolBuffer = Model.Companion.getModelProtocolBuffer()
	private var _fight_teamCodec: ICodec

	init{
		// The enum codec is fetched once per proxy and reused on every fight call.
		_fight_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
	}

	fun fight(team: BattleTeam) {
		_fight_teamCodec.encode(protocolBuffer, team)
		if (Model.Companion.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		}
		val command: SpaceCommand = SpaceCommand(Model.Companion.getCurrentObject().getId(), _fightId, protocolBuffer)
		val space: ISpace = Model.Companion.getCurrentObject().getSpace()
		// The flip comes after the command is built and before sending, and the clear afterwards
		// leaves the shared buffer empty.
		protocolBuffer.flip()
		space.getCommandSender().sendCommand(command)
		protocolBuffer.clear()
	}

	/**
	 * Sends no payload, so the buffer holds nothing but the flip.
	 */
	fun joinAsSpectator() {
		if (Model.Companion.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		}
		val command: SpaceCommand = SpaceCommand(Model.Companion.getCurrentObject().getId(), _joinAsSpectatorId, protocolBuffer)
		val space: ISpace = Model.Companion.getCurrentObject().getSpace()
		protocolBuffer.flip()
		space.getCommandSender().sendCommand(command)
		protocolBuffer.clear()
	}

}
