/*
 * Model base that, on construction, creates its DescriptionModelServer and registers the protocol
 * codec for DescriptionModelCC with the ModelRegistry under a fixed model id. It then adopts that
 * id as its own. Property initializers and the init block run in declaration order, so the
 * interface cast, modelId and both service delegates exist before initCodecs runs.
 */
package platform.multiplatform.models.commons.description

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DescriptionModelBase : Model<DescriptionModelCC>() {

	override var id: Long = 0

	/**
	 * Evaluated during construction, this throws ClassCastException unless the concrete subclass
	 * also implements IDescriptionModelBase.
	 */
	private val client: IDescriptionModelBase = this as IDescriptionModelBase

	protected lateinit var server: DescriptionModelServer

	// Protocol id under which the model constructor codec is registered
	private var modelId = createInt64(916213531, -841295065)

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = DescriptionModelServer(this as IModel)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DescriptionModelCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
