/*
 * On construction it registers the TeamBattleInfoCC codec under its model id and caches codecs for
 * BattleInfoUser and BattleTeam. invoke matches the incoming method id, reads the arguments from
 * the buffer in wire order and calls the matching ITeamBattleInfoModelBase method on this same
 * object, so subclasses must implement that interface.
 */
package projects.tanks.multiplatform.battleselect.model.battle.team

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

open class TeamBattleInfoModelBase() : Model<TeamBattleInfoCC>() {

	private lateinit var _addUser_teamCodec: ICodec

	private lateinit var _addUser_userInfoCodec: ICodec

	private lateinit var _updateTeamScore_teamCodec: ICodec

	protected lateinit var server: TeamBattleInfoModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	private val client: ITeamBattleInfoModelBase

	private var modelId = createInt64(1548819686, -690668258)

	/**
	 * invoke compares each of these ids against methodId to pick one client callback.
	 */
	val _addUserId = createInt64(1082637975, -979180615)

	val _removeUserId = createInt64(1958615472, -14223454)

	val _swapTeamsId = createInt64(1033012780, -1733683120)

	val _updateTeamScoreId = createInt64(344688414, 904593895)

	val _updateUserScoreId = createInt64(344688125, 389346965)

	override var id: Long = 0

	protected fun initCodecs() {
		server = TeamBattleInfoModelServer(this)
		modelRegistry.registerModelConstructorCodec(
			modelId,
			protocol.getCodec(
				TypeCodecInfo(
					TeamBattleInfoCC::class,
					false
				)
			)
		)
		// invoke uses these codecs without checks, so they must be filled before any call arrives.
		// Both team codecs come from the same BattleTeam enum codec request.
		_addUser_userInfoCodec = protocol.getCodec(TypeCodecInfo(BattleInfoUser::class, false))
		_addUser_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
		_updateTeamScore_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _addUserId) {
			// Kotlin evaluates arguments left to right, so the user is decoded before the team,
			// matching their order in the buffer.
			client.addUser(_addUser_userInfoCodec.decode(protocolBuffer) as BattleInfoUser, _addUser_teamCodec.decode(protocolBuffer) as BattleTeam)
			return
		}

		if (methodId == _removeUserId) {
			client.removeUser(protocolBuffer.buffer.readInt64())
			return
		}

		if (methodId == _swapTeamsId) {
			client.swapTeams()
			return
		}

		if (methodId == _updateTeamScoreId) {
			// The team enum is decoded first, then a 32-bit score is read directly from the raw
			// buffer.
			client.updateTeamScore(_updateTeamScore_teamCodec.decode(protocolBuffer) as BattleTeam, protocolBuffer.buffer.readInt())
			return
		}

		// Reads the 64-bit user id before the 32-bit score. An id that matches none of the five
		// checks falls through and is ignored without error.
		if (methodId == _updateUserScoreId) {
			client.updateUserScore(protocolBuffer.buffer.readInt64(), protocolBuffer.buffer.readInt())
			return
		}
	}

	/**
	 * The cast fails unless the subclass implements ITeamBattleInfoModelBase. initCodecs must run
	 * here so that invoke finds its codecs.
	 */
	init {
		client = this as ITeamBattleInfoModelBase
		initCodecs()
		id = modelId
	}
}
