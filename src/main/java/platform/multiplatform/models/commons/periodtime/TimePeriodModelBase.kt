/*
 * Model base that, when constructed, creates a TimePeriodModelServer for itself and registers the
 * protocol codec for TimePeriodModelCC with the ModelRegistry under a fixed model id. It then sets
 * its own id to that value. Both services come from ServiceDelegate.
 */
package platform.multiplatform.models.commons.periodtime

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TimePeriodModelBase : Model<TimePeriodModelCC>() {

	override var id: Long = 0

	/**
	 * Evaluated during construction, this throws ClassCastException unless the concrete subclass
	 * implements ITimePeriodModelBase.
	 */
	private val client: ITimePeriodModelBase = this as ITimePeriodModelBase

	protected lateinit var server: TimePeriodModelServer

	// Protocol id under which the model constructor codec is registered
	private var modelId = createInt64(1870140649, 1080360405)

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	init {
		initCodecs()
		// id is assigned only after registration, so id still holds 0 while initCodecs runs, and
		// modelId alone carries the registered value.
		id = modelId
	}

	protected fun initCodecs() {
		server = TimePeriodModelServer(this as IModel)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TimePeriodModelCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
