/*
 * Dispatches server-to-client calls for this model: invoke compares the incoming method id against
 * two fixed ids and forwards to the ITianxiafuModelBase callbacks, decoding a byte list for the
 * result call. Construction creates the TianxiafuModelServer used for client-to-server calls and
 * registers the TianxiafuCC codec under modelId.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TianxiafuModelBase : Model<TianxiafuCC>() {
    protected lateinit var server: TianxiafuModelServer;
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null);
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null);
    /**
     * A subclass must implement ITianxiafuModelBase, or this cast fails with ClassCastException
     * during construction.
     */
    private val client: ITianxiafuModelBase = this as ITianxiafuModelBase;

    private var modelId: Long = createInt64(840010560, -1146494716);

    private lateinit var _paymentRequestResult_paramsCodec: ICodec;
    private val _paymentRequestErrorId: Long = createInt64(1980218295, 721477018);
    private val _paymentRequestResultId: Long = createInt64(1257225006, 530742401);

    /**
     * Runs after the id fields above are set, since Kotlin runs initializers in declaration order;
     * initCodecs needs modelId.
     */
    init {
        initCodecs();
    }

    fun get_paymentRequestErrorId(): Long {
        return _paymentRequestErrorId;
    }
    fun get_paymentRequestResultId(): Long {
        return _paymentRequestResultId;
    }
    protected fun initCodecs() {
        this.server = TianxiafuModelServer(this);
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TianxiafuCC::class, false)));
        this._paymentRequestResult_paramsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Byte::class, false), false));
    }

    /**
     * Any other methodId is ignored and the buffer is left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _paymentRequestErrorId) {
            this.client.paymentRequestError()
        } else if (methodId == _paymentRequestResultId) {
            this.client.paymentRequestResult(this._paymentRequestResult_paramsCodec.decode(protocolBuffer) as List<Byte>)
        }
    }

    override var id: Long = modelId;
}
