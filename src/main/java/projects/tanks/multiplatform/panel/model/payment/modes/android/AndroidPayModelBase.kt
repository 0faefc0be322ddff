/*
 * Receives server calls for the Android pay model and passes them on to the client side.
 * Construction creates the server-call proxy and the token codec, then sets the model id. invoke
 * matches each incoming method id, decodes the argument from the buffer and hands it to consume.
 * Ids it does not know are ignored.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.android

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AndroidPayModelBase: Model<Unit>() {

    protected fun initCodecs() {
        server = AndroidPayModelServer(this)
        _consume_tokenCodec = protocol.getCodec(TypeCodecInfo(String::class, false))


    }



    private lateinit var _consume_tokenCodec:ICodec


    lateinit var server: AndroidPayModelServer
    	protected set

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * The cast runs at construction, so a subclass that does not implement IAndroidPayModelBase
     * fails with a ClassCastException.
     */
    private val client: IAndroidPayModelBase = this as IAndroidPayModelBase



    override var id:Long = 0L

    val _consumeId = createInt64(1975169879, -182292227)

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId) {
			_consumeId -> client.consume(_consume_tokenCodec.decode(protocolBuffer) as String)

        }
    }

    private var modelId = createInt64(1588065385, -1735921226)

    /**
     * This block must stay below modelId. Initializers run in the order they are written, so
     * modelId would not be set yet if this block came first.
     */
    init {
		initCodecs()
        id = modelId
	}

}
