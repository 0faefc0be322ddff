/*
 * Sets up the special kit package model at construction. It creates its server helper and
 * registers a codec for SpecialKitPackageCC under its fixed model id. It then copies that id into
 * the overridden id property. The model accepts calls but acts on none of them.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

// Base class for SpecialKitPackageModel

open class SpecialKitPackageModelBase : Model<SpecialKitPackageCC>() {
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	/**
	 * Construction throws ClassCastException unless the concrete subclass also implements
	 * ISpecialKitPackageModelBase.
	 */
	private val client: ISpecialKitPackageModelBase = this as ISpecialKitPackageModelBase
	protected lateinit var server: SpecialKitPackageModelServer
	private var modelId: Long = createInt64(1441895147, 1264370554)

	override var id: Long = 0

	/**
	 * The order matters: modelId's initializer runs before this block, so the codec is registered
	 * under the real id; id itself stays 0 until the following assignment.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = SpecialKitPackageModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(SpecialKitPackageCC::class, false)))
	}

	/**
	 * No method ids are handled and the buffer is never read.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// This model declares no client methods
	}
}
