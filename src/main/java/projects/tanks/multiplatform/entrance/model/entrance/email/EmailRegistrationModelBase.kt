/*
 * Receives email-registration replies from the server and forwards each one to a no-argument
 * callback on the concrete subclass, which must implement IEmailRegistrationModelBase.
 * Construction creates the EmailRegistrationModelServer stub and sets id. Because this model
 * carries Unit as its constructor data, it registers no constructor codec, unlike the halt model.
 */
package projects.tanks.multiplatform.entrance.model.entrance.email

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class EmailRegistrationModelBase() : Model<Unit>() {
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    protected lateinit var server: EmailRegistrationModelServer
    private val client: IEmailRegistrationModelBase = this as IEmailRegistrationModelBase
    private var modelId: Long = createInt64(674978907, -800007187)
    val _emailDomainIsForbiddenId: Long = createInt64(1032699189, -304498487)
    val _emailIsBusyId: Long = createInt64(718682178, -910726889)
    val _emailIsFreeId: Long = createInt64(718682178, -910611062)
    val _emailIsInvalidId: Long = createInt64(151182286, -1562975769)
    val _emailWithPasswordSuccessfullySentId: Long = createInt64(83485577, 828374700)
    override var id: Long = 0
    init {
        initCodecs()
        this.id = modelId

    }

    protected fun initCodecs() {
        server = EmailRegistrationModelServer(this)
    }

    /**
     * Dispatch compares methodId against the five ids above. None of the callbacks take arguments,
     * so protocolBuffer is left unread, and an id that matches none of them is ignored.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _emailDomainIsForbiddenId -> client.emailDomainIsForbidden()
            _emailIsBusyId -> client.emailIsBusy()
            _emailIsFreeId -> client.emailIsFree()
            _emailIsInvalidId -> client.emailIsInvalid()
            _emailWithPasswordSuccessfullySentId -> client.emailWithPasswordSuccessfullySent()
        }
    }
}
