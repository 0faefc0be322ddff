/*
 * Base model for the clan loading panel. On construction it creates its server-call helper and
 * registers a ClanLoadingPanelCC codec under its fixed model id as the constructor codec. A
 * subclass must implement IClanLoadingPanelModelBase, because the cast at creation throws
 * otherwise.
 */
package projects.tanks.multiplatform.clans.panel.loadingclan

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanLoadingPanelModelBase : Model<ClanLoadingPanelCC>() {

	private val client = this as IClanLoadingPanelModelBase
	protected lateinit var server : ClanLoadingPanelModelServer

	val modelRegistry : ModelRegistry by ServiceDelegate()

	val protocol : IProtocol by ServiceDelegate()

	private var modelId = createInt64(1454635600, 1588551742 )

	override var id = modelId

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

	}

	protected fun initCodecs() {
		server = ClanLoadingPanelModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanLoadingPanelCC::class, false)))

	}

	/**
	 * This runs after every property initializer above, so the delegates and modelId are ready.
	 */
	init {
		initCodecs()
		id = modelId
	}

}
