/*
 * Builds the base for the effect-level model. During construction it creates its server stub and
 * registers the EffectLevelCC codec as the constructor codec under a fixed model id, then exposes
 * that id as id. invoke matches no method id, so each incoming call returns without reading the
 * buffer.
 */
package projects.tanks.multiplatform.battlefield.models.effects.effectlevel

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class EffectLevelModelBase : Model<EffectLevelCC>() {
	val protocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry by ServiceDelegate(ModelRegistry::class, null)
	protected lateinit var server : EffectLevelModelServer

	// the concrete subclass implements the client interface
	private val client : IEffectLevelModelBase = this as IEffectLevelModelBase

	private var modelId : Long = createInt64(735266884, -238307683)

	override var id : Long = 0

	/**
	 * This runs after modelId is set, because modelId is declared above it. id is assigned only
	 * after the codec has been registered.
	 */
	init {
		this.initCodecs()
		id = modelId
	}

	protected fun initCodecs() {

		server = EffectLevelModelServer(this)
		
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(EffectLevelCC::class, false)))
	}
	override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
		when (methodId) {
			else -> {
				return
			}
		}
	}
}
