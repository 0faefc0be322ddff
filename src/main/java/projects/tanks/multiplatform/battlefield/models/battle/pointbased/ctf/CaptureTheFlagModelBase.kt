/*
 * Sets up the capture-the-flag model. Construction runs initCodecs, which creates the server-side
 * sender and registers a CaptureTheFlagCC codec with the model registry under this model's id.
 * Incoming method calls reach invoke, which drops them.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class CaptureTheFlagModelBase : Model<CaptureTheFlagCC>() {
	protected lateinit var server : CaptureTheFlagModelServer
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	
	// Subclasses are expected to implement the client interface
	private val client : ICaptureTheFlagModelBase = this as ICaptureTheFlagModelBase

	/**
	 * Built by createInt64 from two Int parts. The same value keys the codec registration and
	 * backs the id override.
	 */
	private var modelId = createInt64(616542367, 1161682206)

	/**
	 * Initializers run in source order, so modelId is already set here. Both service delegates
	 * must also resolve at construction time.
	 */
	init {
		initCodecs()
	}

	override var id: Long = modelId

	protected fun initCodecs() {
		server = CaptureTheFlagModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(CaptureTheFlagCC::class, false)))
	}

	/**
	 * Has no body, so every methodId and buffer is ignored.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
