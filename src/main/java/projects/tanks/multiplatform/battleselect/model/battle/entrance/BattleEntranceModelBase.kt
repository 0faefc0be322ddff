/*
 * Passes the server's three notifications about failed battle entry on to the client
 * implementation. The model carries no constructor data, hence Model<Unit>. Construction creates
 * the server proxy and fixes the model id.
 */
package projects.tanks.multiplatform.battleselect.model.battle.entrance

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class BattleEntranceModelBase: Model<Unit>() {
	protected lateinit var server: BattleEntranceModelServer
	val protocol:IProtocol by ServiceDelegate()
	val modelRegistry:ModelRegistry by ServiceDelegate()

	/**
	 * This cast runs during construction, so a subclass that does not implement
	 * IBattleEntranceModelBase fails here.
	 */
	private val client:IBattleEntranceModelBase = this as IBattleEntranceModelBase
	private var modelId: Long = createInt64(124040719, -2122162804)

	val _enterToBattleFailedId: Long = createInt64(1427344653, -225635033)
	val _equipmentNotMatchConstraintsId: Long = createInt64(1971172597, 1526425495)
	val _fightFailedServerIsHaltingId: Long = createInt64(1465029547, 1591202968)

	override var id: Long = modelId

	init {
		initCodecs()
		this.id = modelId
	}

	protected fun initCodecs() {
		this.server = BattleEntranceModelServer(this)
	}

	/**
	 * None of these calls carries arguments, so nothing is read from the buffer, and unmatched ids
	 * are ignored.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _enterToBattleFailedId) {
			client.enterToBattleFailed()
		} else if (methodId == _equipmentNotMatchConstraintsId) {
			client.equipmentNotMatchConstraints()
		} else if (methodId == _fightFailedServerIsHaltingId) {
			client.fightFailedServerIsHalting()
		}
	}
}
