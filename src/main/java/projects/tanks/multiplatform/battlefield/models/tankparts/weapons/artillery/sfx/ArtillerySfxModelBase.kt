/*
 * Binds a client model to its ArtillerySfxCC constructor data. At construction it takes its id
 * from a fixed 64-bit value, creates its server proxy and registers an ArtillerySfxCC codec with
 * the model registry under that id.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ArtillerySfxModelBase : Model<ArtillerySfxCC>()  {
	protected lateinit var server: ArtillerySfxModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

	// Subclasses implement the client interface.
	private val client: IArtillerySfxModelBase

	private var modelId: Long

	private var _id: Long
	override var id: Long
		get() = _id
		set(value) { _id = value }

	init {
		// The cast throws ClassCastException during construction unless the concrete subclass also
		// implements IArtillerySfxModelBase.
		client = this as IArtillerySfxModelBase
		modelId = createInt64(1047583544, 1567719516)
		// Must run after modelId is assigned, because the codec registration is keyed by it.
		initCodecs()
		_id = modelId
	}

	protected fun initCodecs() {
		server = ArtillerySfxModelServer(this)
		modelRegistry.registerModelConstructorCodec(
				modelId,
				protocol.getCodec(TypeCodecInfo(ArtillerySfxCC::class, false)))
	}
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}

}
