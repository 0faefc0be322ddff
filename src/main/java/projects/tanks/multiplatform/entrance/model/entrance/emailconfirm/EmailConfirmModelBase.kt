/*
 * Client-side base for the email-confirmation model: construction creates the outgoing-call object
 * and the ConfirmEmailStatus enum codec. Later, incoming calls are routed by method id, and a
 * decoded status is handed to the subclass through IEmailConfirmModelBase.
 */
package projects.tanks.multiplatform.entrance.model.entrance.emailconfirm

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64

open class EmailConfirmModelBase : Model<Unit>() {

    private lateinit var _confirmEmailStatus_statusCodec: ICodec

    protected lateinit var server: EmailConfirmModelServer

    val protocol: IProtocol by ServiceDelegate<IProtocol>(null)
    val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>(null)
    /**
     * This cast runs during construction, so a subclass that does not implement
     * IEmailConfirmModelBase throws ClassCastException here.
     */
    private val client = this as IEmailConfirmModelBase

    private var modelId: Long = createInt64(284901932, -278416008)
    val _confirmEmailStatusId: Long = createInt64(1693893879, -709904107)

    /**
     * Property initializers and init blocks run in declaration order, so modelId and the method id
     * above are already set when this runs.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = EmailConfirmModelServer(this)
        _confirmEmailStatus_statusCodec = protocol.getCodec(EnumCodecInfo(ConfirmEmailStatus::class, false))
    }

    // Dispatches an incoming server call to the client by its method id
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any id other than _confirmEmailStatusId matches no branch, and since there is no else,
        // it is silently ignored.
        when (methodId) {
            _confirmEmailStatusId -> client.confirmEmailStatus(_confirmEmailStatus_statusCodec.decode(protocolBuffer) as ConfirmEmailStatus)
        }
    }

}
