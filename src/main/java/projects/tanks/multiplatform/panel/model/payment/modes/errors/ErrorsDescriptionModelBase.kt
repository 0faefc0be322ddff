/*
 * Decodes incoming showError calls for the errors description model and hands the message to the
 * subclass. Construction creates the server helper and a String codec, then sets id from modelId.
 * invoke compares methodId with _showErrorId and ignores any other id.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.errors

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ErrorsDescriptionModelBase : Model<Unit>() {

    private lateinit var _showError_msgCodec: ICodec
    protected lateinit var server: ErrorsDescriptionModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * The subclass must implement IErrorsDescriptionModelBase, or construction fails with
     * ClassCastException.
     */
    private val client: IErrorsDescriptionModelBase = this as IErrorsDescriptionModelBase
    private var modelId: Long = createInt64(1456185857, -299115092)
    val _showErrorId: Long = createInt64(1139481512, 922626302)
    override var id = 0L

    init {
        initCodecs()
        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            // The decoded value is cast to String before it reaches showError, so a non-String
            // result throws ClassCastException.
            _showErrorId -> client.showError(_showError_msgCodec.decode(protocolBuffer) as String)
        }
    }

    protected fun initCodecs() {
        server = ErrorsDescriptionModelServer(this)
        _showError_msgCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }
}
