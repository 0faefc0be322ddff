/*
 * On creation, registers the codec for PaintPackageCC in the model registry under a fixed model
 * id, then gives the model that id and a server-side helper bound to it.
 */
package projects.tanks.multiplatform.panel.model.shop.paintpackage

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/*
 * Объект входящий в пакет с покраской.
 */
open class PaintPackageModelBase : Model<PaintPackageCC>() {

    protected lateinit var server: PaintPackageModelServer
	val protocol by ServiceDelegate<IProtocol>()
	val modelRegistry by ServiceDelegate<ModelRegistry>()
	/**
	 * Subclasses must implement IPaintPackageModelBase, or this cast throws and construction
	 * fails.
	 */
	private val client: IPaintPackageModelBase = this as IPaintPackageModelBase

	private var modelId: Long = createInt64(1834980457, 690531570)

	override var id: Long = 0
	/**
	 * Runs after modelId is set, because initializers run in declaration order; moved above it,
	 * the codec would register under 0.
	 */
	init {
		initCodecs()
		this.id = modelId
	}
	
	protected fun initCodecs() {
		server = PaintPackageModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PaintPackageCC::class, false)))
	}
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
