/*
 * Routes incoming server calls for the radio explosion model to client code. Construction creates
 * the server stub through initCodecs. The invoke method matches the method id against
 * _shellDestroyedId and, on a match, reads one int from the buffer. It then passes that int to
 * shellDestroyed on this same object, seen through the interface cast.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.radio

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class RocketLauncherRadioExplosionModelBase : Model<Unit>() {
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	protected lateinit var server: RocketLauncherRadioExplosionModelServer
	// Subclasses are expected to implement the client interface
	private val client = this as IRocketLauncherRadioExplosionModelBase
	private var modelId: Long = createInt64(993900446, 591673085)
	val _shellDestroyedId = createInt64(189748645, -2129436767)

	init {
		initCodecs()
	}

	/**
	 * Properties initialize in declaration order, so modelId is already set when id copies it.
	 */
	override var id: Long = modelId

	protected fun initCodecs() {
		server = RocketLauncherRadioExplosionModelServer(this)
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when (methodId) {
			// The when has no else branch, so any other method id is ignored and its buffer is
			// left unread.
			_shellDestroyedId -> client.shellDestroyed(protocolBuffer.buffer.readInt())
		}
	}
}
