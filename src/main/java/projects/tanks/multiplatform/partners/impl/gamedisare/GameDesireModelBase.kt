/*
 * Base for a client model that carries a fixed 64-bit identifier and builds its own
 * GameDesireModelServer. The init block runs after the fields above, casts the instance to
 * IGameDesireModelBase, creates the server, then copies modelId into id.
 */
package projects.tanks.multiplatform.partners.impl.gamedisare

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class GameDesireModelBase : Model<Unit>() {
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	protected lateinit var server: GameDesireModelServer

	override var id: Long = 0
	private val client: IGameDesireModelBase
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var modelId: Long = createInt64(1978242232, 677671508)

	init {
		// The cast throws ClassCastException unless the concrete subclass also implements
		// IGameDesireModelBase.
		client = this as IGameDesireModelBase
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = GameDesireModelServer(this)
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
