/*
 * Base model that, when built, creates its server proxy and registers a constructor codec for
 * EventPassToClientCC under a fixed model id, which it then exposes as id. Its dispatch of
 * incoming methods does nothing.
 */
package projects.tanks.multiplatform.panel.model.shop.eventpass.toclient

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class EventPassToClientModelBase: Model<EventPassToClientCC>() {

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	// The client interface is expected to be implemented by a subclass.
	private val client: IEventPassToClientModelBase = this as IEventPassToClientModelBase

	override var id: Long = 0
	/**
	 * Fixed identifier that keys the codec registration in initCodecs and is copied into id by
	 * init.
	 */
	private var modelId: Long = createInt64(1754220786, 1654312026)
    protected lateinit var server: EventPassToClientModelServer

	/**
	 * Kotlin runs initializers in textual order, so this block must stay below modelId and the
	 * service delegates, which initCodecs reads.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = EventPassToClientModelServer(this)
		// Ties the decoder for EventPassToClientCC to this model's id in the registry.
		modelRegistry.registerModelConstructorCodec(
			modelId,
			protocol.getCodec(TypeCodecInfo(EventPassToClientCC::class, false))
		)
	}

	/**
	 * The body is empty, so any method id received here is dropped.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
