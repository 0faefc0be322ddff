/*
 * Client side of the present purchase model. Construction sets the model id, creates the
 * PresentPurchaseModelServer for outgoing checks and purchases, and prepares a Boolean codec.
 * invoke decodes the server's single reply and passes it to the subclass as its
 * IPresentPurchaseModelBase client.
 */
package projects.tanks.multiplatform.garage.models.garage.present

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PresentPurchaseModelBase : Model<Unit>() {
	val protocol:IProtocol by ServiceDelegate(IProtocol::class);
	val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class);
	/**
	 * The cast requires every subclass to implement IPresentPurchaseModelBase, or construction
	 * fails with a ClassCastException.
	 */
	private val client = this as IPresentPurchaseModelBase;
	private var modelId:Long=createInt64(888433053, 2115284408);

	protected lateinit var server: PresentPurchaseModelServer
	private lateinit var _setUidAvailable_availableCodec:ICodec
	val _setUidAvailableId:Long=createInt64(759000870, -1549014702);

	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs(){
		server = PresentPurchaseModelServer(this)
		// The codec is set inside init, so it is ready before any invoke call can arrive.
		_setUidAvailable_availableCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false) )
	}

	override fun invoke( methodId:Long, protocolBuffer:ProtocolBuffer) {
		when(methodId) {
			// The reply carries one Boolean; the decoded value goes straight to setUidAvailable,
			// and any other method id is ignored.
			_setUidAvailableId -> client.setUidAvailable(_setUidAvailable_availableCodec.decode(protocolBuffer) as Boolean)
			else -> { }
		}
	}
}
