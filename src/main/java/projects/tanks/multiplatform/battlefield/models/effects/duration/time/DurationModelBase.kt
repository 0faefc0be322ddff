/*
 * Base model for effect duration. Construction creates the server object and registers a codec for
 * DurationCC under the model id. invoke accepts any method id and does nothing with it.
 */
package projects.tanks.multiplatform.battlefield.models.effects.duration.time

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DurationModelBase: Model<DurationCC>() {
        val protocol by ServiceDelegate(alternativa.protocol.IProtocol::class)
        val modelRegistry by ServiceDelegate(alternativa.client.registry.ModelRegistry::class)

        /**
         * IDurationModelBase is empty, but a subclass still has to implement it, or this cast
         * throws ClassCastException during construction.
         */
        private val client = this as IDurationModelBase

	private var modelId: Long = createInt64(2016151916, -1755051516)
	protected lateinit var server: DurationModelServer

	override public var id: Long = 0




	/**
	 * This block is declared after modelId, so id gets the initialized value rather than 0.
	 */
	init {
		initCodecs();
		this.id = modelId
	}

	protected fun initCodecs() {
		server = DurationModelServer(this)

                this.modelRegistry.registerModelConstructorCodec(this.modelId, this.protocol.getCodec(TypeCodecInfo(DurationCC::class, false)))
                
	}

	// This model has no client methods to dispatch
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
            when(methodId) {
            }
        }



}
