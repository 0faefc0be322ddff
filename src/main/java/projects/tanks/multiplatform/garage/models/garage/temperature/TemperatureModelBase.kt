/*
 * Base temperature model that, during construction, creates its server sender and registers a
 * TemperatureCC codec with the model registry under its 64-bit model id. That registration lets
 * this model's constructor data be decoded. Incoming method calls are ignored.
 */
package projects.tanks.multiplatform.garage.models.garage.temperature

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TemperatureModelBase : Model<TemperatureCC>()
{
	//region services

	val modelRegistry by ServiceDelegate(ModelRegistry::class)
	val protocol by ServiceDelegate(IProtocol::class)

	//endregion

	//region variables

	protected lateinit var server: TemperatureModelServer

	/**
	 * The cast runs during construction, so a subclass must implement ITemperatureModelBase or
	 * creating it throws ClassCastException.
	 */
	private val client: ITemperatureModelBase = this as ITemperatureModelBase

	private var modelId: Long = run {
		createInt64(727121853, -769625095)
	}

	override var id: Long = modelId

	//endregion

	init { initCodecs() }

	//region protected

	protected fun initCodecs() {
		server = TemperatureModelServer(this)

		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(
				TypeCodecInfo(TemperatureCC::class, false)))
	}

	//endregion

	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}
}
