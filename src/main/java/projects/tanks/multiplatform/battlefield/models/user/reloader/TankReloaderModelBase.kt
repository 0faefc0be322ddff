/*
 * Decodes incoming reloader calls and hands them to this same object viewed as
 * ITankReloaderModelBase. Construction creates the TankReloaderModelServer and then sets id from
 * modelId. invoke compares the method id with the three stored ids. For die and onDeathScheduled
 * it first reads one int argument from the buffer, then calls the matching callback.
 */
package projects.tanks.multiplatform.battlefield.models.user.reloader

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TankReloaderModelBase : Model<Unit>() {

	protected lateinit var server: TankReloaderModelServer
	
	val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

	private val client: ITankReloaderModelBase

	private var modelId: Long = createInt64(1286074115, -176946994)
	
	val _dieId = createInt64(343596326, -230405373)
	val _onDeathScheduledId = createInt64(208555485, -6667003)
	val _onReloadId = createInt64(154981282, 1951339013)
	

	override var id: Long = 0

	init {
		
		// The cast throws ClassCastException during construction unless the concrete subclass
		// implements ITankReloaderModelBase.
		client = this as ITankReloaderModelBase

		initCodecs();
		id = modelId
	}

	protected fun initCodecs() {
		server = TankReloaderModelServer(this);
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		
	// A method id that matches none of the three is ignored and nothing is read from the buffer.
	if (methodId == _dieId) {
			val respawnDelay = protocolBuffer.buffer.readInt()
			client.die(respawnDelay)
    	} else if (methodId == _onDeathScheduledId) {
			val suicideDelayMS = protocolBuffer.buffer.readInt()
			client.onDeathScheduled(suicideDelayMS)
    	} else  if (methodId == _onReloadId) {
			client.onReload()
    	}
 

	}


}
