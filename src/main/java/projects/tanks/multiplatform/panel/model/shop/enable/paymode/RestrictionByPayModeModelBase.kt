/*
 * Base model that, when built, creates its server proxy and registers a constructor codec for
 * RestrictionByPayModeCC under a fixed model id, which it then exposes as id. Its dispatch of
 * incoming methods does nothing.
 */
package projects.tanks.multiplatform.panel.model.shop.enable.paymode

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RestrictionByPayModeModelBase: Model<RestrictionByPayModeCC>() {

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	// The client interface is expected to be implemented by a subclass.
	private val client: IRestrictionByPayModeModelBase = this as IRestrictionByPayModeModelBase

	override var id: Long = 0
	/**
	 * Fixed identifier that keys the codec registration in initCodecs and is copied into id by
	 * init.
	 */
	private var modelId: Long = createInt64(2061464659, 240727734)
    protected lateinit var server: RestrictionByPayModeModelServer

	/**
	 * Kotlin runs initializers in textual order, so this block must stay below modelId and the
	 * service delegates, which initCodecs reads.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = RestrictionByPayModeModelServer(this)
		// Ties the decoder for RestrictionByPayModeCC to this model's id in the registry.
		modelRegistry.registerModelConstructorCodec(
			modelId,
			protocol.getCodec(TypeCodecInfo(RestrictionByPayModeCC::class, false))
		)
	}

	/**
	 * The body is empty, so any method id received here is dropped.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
