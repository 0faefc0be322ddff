/*
 * Receives calls from the server for this model and forwards the one it recognises, wrongPassword,
 * to the subclass through ILoginModelBase. It also exposes a LoginModelServer for outgoing calls.
 * Construction runs initCodecs, so server exists before any call can use it.
 */
package projects.tanks.multiplatform.entrance.model.entrance.login

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class LoginModelBase() : Model<Unit>() {

    /**
     * The cast fails at construction unless the concrete subclass implements ILoginModelBase.
     */
    private val client: ILoginModelBase = this as ILoginModelBase
    lateinit var server: LoginModelServer
        protected set
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private var modelId: Long = createInt64(1719449474, -786961358);

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = LoginModelServer(this)
    }

    /**
     * Any method id other than _wrongPasswordId is ignored, and the buffer is never read because
     * wrongPassword takes no arguments.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _wrongPasswordId) {
            client.wrongPassword()
        }
    }

    // _wrongPassword
    val _wrongPasswordId: Long = createInt64(1434450286, 802939585)

}
