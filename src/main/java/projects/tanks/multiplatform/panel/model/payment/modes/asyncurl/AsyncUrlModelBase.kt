/*
 * Receives server calls for the asynchronous URL payment mode and passes them to the subclass that
 * implements IAsyncUrlModelBase. Outgoing requests go through the AsyncUrlModelServer held in
 * server. Construction creates that server, looks up the PaymentRequestUrl codec and sets id, so
 * invoke relies on init having run.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.asyncurl

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class AsyncUrlModelBase : Model<Unit>() {

	/**
	 * The cast runs during construction, so a subclass that does not implement IAsyncUrlModelBase
	 * fails with ClassCastException as soon as it is created.
	 */
	private val client: IAsyncUrlModelBase = this as IAsyncUrlModelBase
	private var modelId: Long = createInt64(963439945, 1016496094)
	val _receiveUrlId: Long = createInt64(332392596, -133650115)
	val _showErrorUrlReceivedId: Long = createInt64(1900905132, -1959809828)
	private lateinit var _receiveUrl_urlCodec: ICodec

	protected lateinit var server: AsyncUrlModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

	protected fun initCodecs() {
		server = AsyncUrlModelServer(this)
		_receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
	}

   	/**
   	 * Dispatches by method id. For a URL call, the payload is decoded from protocolBuffer before
   	 * the client callback runs, and any other id is silently ignored.
   	 */
   	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _receiveUrlId) {

			client.receiveUrl(
				_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl
			)
		}
		else if (methodId == _showErrorUrlReceivedId) {

			client.showErrorUrlReceived()
		}
	}

    /**
     * Starts at 0 until the init block below sets it to modelId. Initializers run in textual
     * order, so moving that block above this line would let the 0 win.
     */
    override var id: Long = 0L

	init 
	{
		initCodecs()
		id = modelId
	}

}
