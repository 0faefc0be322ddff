/*
 * Sets up the engine model when it is constructed. It fixes the model ID, creates the server-side
 * object bound to itself, and registers an EngineCC codec under that ID with the model registry so
 * that engine constructor data can be decoded.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.engine

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class EngineModelBase : Model<EngineCC>() {

	protected lateinit var server: EngineModelServer
	/**
	 * This cast runs during construction, so any subclass must also implement IEngineModelBase, or
	 * creating it throws ClassCastException.
	 */
	private val client: IEngineModelBase = this as IEngineModelBase
	val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
	private var modelId: Long = 0
	override var id: Long = 0

	init {
		// Must be set before initCodecs runs, because the codec is registered under this ID.
		modelId = createInt64(923418047, -17313881)
		initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		server = EngineModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(EngineCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
