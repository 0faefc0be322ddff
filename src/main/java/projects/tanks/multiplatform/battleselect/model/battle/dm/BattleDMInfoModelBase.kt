/*
 * Passes server calls for a battle's user list on to the client implementation. On construction it
 * creates the server proxy, registers a BattleDMInfoCC codec as the model's constructor codec
 * under modelId, and fetches a codec for single BattleInfoUser values. invoke then matches each
 * incoming method id and decodes that call's arguments from the buffer in order.
 */
package projects.tanks.multiplatform.battleselect.model.battle.dm

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser

open class BattleDMInfoModelBase: Model<BattleDMInfoCC>() {
	private lateinit var _addUser_infoUserCodec: ICodec

	protected lateinit var server: BattleDMInfoModelServer
	val protocol:IProtocol by ServiceDelegate()
	val modelRegistry:ModelRegistry by ServiceDelegate()

	/**
	 * This cast runs during construction, so any subclass that does not implement
	 * IBattleDMInfoModelBase fails with a ClassCastException there.
	 */
	private val client:IBattleDMInfoModelBase = this as IBattleDMInfoModelBase
	private var modelId: Long = createInt64(231608534, 1754662850)

	val _addUserId: Long = createInt64(1280686572, -165446809)
	val _removeUserId: Long = createInt64(739099814, -1836001986)
	val _updateUserScoreId: Long = createInt64(1545032099, 1699072587)

	override var id: Long = modelId

	/**
	 * Runs after the field initializers above, so modelId and the service delegates are ready when
	 * initCodecs registers the codec.
	 */
	init {
		initCodecs()
		this.id = modelId
	}

	protected fun initCodecs() {
		this.server = BattleDMInfoModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattleDMInfoCC::class, false)))
		_addUser_infoUserCodec = protocol.getCodec(TypeCodecInfo(BattleInfoUser::class, false))
	}

	/**
	 * A method id that matches none of the three is ignored and its bytes are left unread.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _addUserId) {
			client.addUser(
				_addUser_infoUserCodec.decode(protocolBuffer) as BattleInfoUser
			)
		} else if (methodId == _removeUserId) {
			client.removeUser(
				protocolBuffer.buffer.readInt64()
			)
		} else if (methodId == _updateUserScoreId) {
			// Reads the 64-bit user id before the 32-bit kill count, so the payload must be laid
			// out in that order.
			client.updateUserScore(
				protocolBuffer.buffer.readInt64(), protocolBuffer.buffer.readInt()
			)
		}
	}
}
