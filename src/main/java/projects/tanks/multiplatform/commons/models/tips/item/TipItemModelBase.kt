/*
 * Base for the tip item model: construction builds a TipItemModelServer, registers the TipItemCC
 * codec as this model's constructor codec, and sets id to the fixed model id.
 */
package projects.tanks.multiplatform.commons.models.tips.item

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TipItemModelBase : Model<TipItemCC>() {

    protected lateinit var server: TipItemModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate()
    val protocol: IProtocol by ServiceDelegate()

	/**
	 * The cast runs at construction, so a subclass that does not implement ITipItemModelBase
	 * throws ClassCastException.
	 */
	private val client: ITipItemModelBase = this as ITipItemModelBase
	private var modelId: Long = createInt64(113911774, -312236140)

	override var id: Long = 0
	init {
		initCodecs()
    	id = modelId
	}
	
    protected fun initCodecs() {
    	server = TipItemModelServer(this)
    			
    	// The codec is keyed by modelId, which is already set because its declaration comes before
    	// the init block.
    	modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TipItemCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
			
}
