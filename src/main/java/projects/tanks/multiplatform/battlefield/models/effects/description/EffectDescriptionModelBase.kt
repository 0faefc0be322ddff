/*
 * Base model that turns incoming server calls into callbacks on its subclass when an effect is
 * activated, deactivated or merged. Construction creates the server object and registers a codec
 * for EffectDescriptionCC under the model id. It also fetches one Boolean codec for each method
 * that carries a payload. invoke matches the method id, reads the payload and calls the matching
 * IEffectDescriptionModelBase method on the model itself.
 */
package projects.tanks.multiplatform.battlefield.models.effects.description

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class EffectDescriptionModelBase: Model<EffectDescriptionCC>() {
        val protocol by ServiceDelegate(alternativa.protocol.IProtocol::class)
        val modelRegistry by ServiceDelegate(alternativa.client.registry.ModelRegistry::class)

        /**
         * The cast runs at construction, so a subclass that does not implement
         * IEffectDescriptionModelBase fails with ClassCastException.
         */
        private val client = this as IEffectDescriptionModelBase

	private var modelId: Long = createInt64(1345545806, -1145690082)
	protected lateinit var server: EffectDescriptionModelServer

	override public var id: Long = 0



        private lateinit var _activated_inventoryCodec: alternativa.protocol.ICodec
        
        private lateinit var _merged_inventoryCodec: alternativa.protocol.ICodec
        
         /**
          * If two of these ids were equal, invoke would run only the first branch that matches.
          */
         val _activatedId: Long = createInt64(1368257163, -603415558)
         val _deactivatedId: Long = createInt64(635722896, -684971431)
         val _mergedId: Long = createInt64(149694347, -1219794525)

	/**
	 * Kotlin runs initializers in declaration order, so this block sees modelId already set.
	 * Placed above it, the block would register and assign the id while modelId is still 0.
	 */
	init {
		initCodecs();
		this.id = modelId
	}

	protected fun initCodecs() {
		server = EffectDescriptionModelServer(this)

                this.modelRegistry.registerModelConstructorCodec(this.modelId, this.protocol.getCodec(TypeCodecInfo(EffectDescriptionCC::class, false)))
                
                this._activated_inventoryCodec = this.protocol.getCodec(TypeCodecInfo(Boolean::class, false))
                
                this._merged_inventoryCodec = this.protocol.getCodec(TypeCodecInfo(Boolean::class, false))
                
	}

	// Dispatches an incoming server call to the client by its method id
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
            // An id that matches no branch is ignored without error.
            when(methodId) {
                // The Int is read straight from the buffer before the Boolean is decoded, and that
                // order has to match the payload layout.
                this._activatedId ->  this.client.activated(protocolBuffer.buffer.readInt(), this._activated_inventoryCodec.decode(protocolBuffer) as Boolean)
                
                this._deactivatedId ->  this.client.deactivated()
                
                this._mergedId ->  this.client.merged(protocolBuffer.buffer.readInt(), this._merged_inventoryCodec.decode(protocolBuffer) as Boolean)
                
            }
        }



}
