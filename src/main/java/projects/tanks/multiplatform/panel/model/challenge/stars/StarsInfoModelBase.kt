/*
 * Receives star-count updates for a game object. Construction creates the server helper and
 * registers the StarsInfoCC constructor codec under modelId. invoke matches each incoming method
 * id, reads one Int for setStars and passes it to the subclass through IStarsInfoModelBase.
 */
package projects.tanks.multiplatform.panel.model.challenge.stars

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class StarsInfoModelBase : Model<StarsInfoCC>() {
	override var id : Long = 0
	
	protected lateinit var server: StarsInfoModelServer
	
	val protocol:IProtocol by ServiceDelegate(IProtocol::class)
	
	val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class)
	
	protected fun initCodecs() {
		server = StarsInfoModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(StarsInfoCC::class, false)))
	}
	
	/**
	 * The cast runs during construction, so a subclass that does not implement IStarsInfoModelBase
	 * fails with ClassCastException when it is built.
	 */
	private val client : IStarsInfoModelBase = this as IStarsInfoModelBase
	
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId) {
			// Method ids with no branch fall through silently and leave the buffer unread.
			_setStarsId -> client.setStars(protocolBuffer.buffer.readInt())
		}
	}
	
	private var modelId:Long = createInt64(2020503521, -1456828147)
	
	val _setStarsId:Long = createInt64(1144166575, -1384472857)
	/**
	 * Kotlin runs initializers in text order, so this block must stay below modelId; placed above
	 * it, the registered id and the assigned id would both be 0.
	 */
	init {
		initCodecs()
		id = modelId
	}
}
