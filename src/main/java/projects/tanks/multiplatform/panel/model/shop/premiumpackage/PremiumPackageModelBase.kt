/*
 * When an instance is built, this model registers the PremiumPackageCC codec under its fixed model
 * id, adopts that id, and creates its server-side helper.
 */
package projects.tanks.multiplatform.panel.model.shop.premiumpackage

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PremiumPackageModelBase : Model<PremiumPackageCC>() {

    protected lateinit var server: PremiumPackageModelServer
	val protocol by ServiceDelegate<IProtocol>()
	val modelRegistry by ServiceDelegate<ModelRegistry>()
	/**
	 * The cast throws unless the concrete subclass also implements IPremiumPackageModelBase.
	 */
	private val client: IPremiumPackageModelBase = this as IPremiumPackageModelBase

	private var modelId: Long = createInt64(1196468726, 1376782802)

	override var id: Long = 0
	/**
	 * Declared after modelId so that initCodecs sees the real id rather than 0.
	 */
	init {
		initCodecs()
		this.id = modelId
	}
	
	protected fun initCodecs() {
		server = PremiumPackageModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PremiumPackageCC::class, false)))
	}
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
