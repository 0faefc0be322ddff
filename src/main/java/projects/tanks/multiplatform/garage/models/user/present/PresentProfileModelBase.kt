/*
 * Base client model for the present profile, whose constructor data is PresentsCC. Construction
 * casts the instance to the client interface, builds the server stub, and registers the PresentsCC
 * codec under the model id. It then sets id. Incoming method calls are ignored.
 */
package projects.tanks.multiplatform.garage.models.user.present

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PresentProfileModelBase : Model<PresentsCC>() {

	protected lateinit var server: PresentProfileModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	// Subclasses are expected to implement the client interface
	private val client: IPresentProfileModelBase = this as IPresentProfileModelBase;
	/**
	 * Fixed model id built from two 32-bit halves and used as the codec registration key.
	 */
	private var modelId: Long = createInt64(566505089, 2827348);
	override var id: Long = 0L;
	
	/**
	 * The delegates are declared above, so they are initialized before initCodecs reads them.
	 */
	init {
		this.initCodecs();
		this.id = this.modelId;
	}
	
	/**
	 * Empty body, so every method id sent here is dropped without reading the buffer.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
	
	protected fun initCodecs() {
		this.server = PresentProfileModelServer(this);
		// Lets the registry decode this model's PresentsCC constructor data by model id.
		this.modelRegistry.registerModelConstructorCodec(this.modelId, this.protocol.getCodec(TypeCodecInfo(PresentsCC::class, false)));
	}
}
