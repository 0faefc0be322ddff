/*
 * Client model that registers a constructor codec for ExternalEntranceCC under a fixed model id
 * and routes incoming server method ids to four callbacks with no arguments. Construction runs
 * initCodecs, which creates the ExternalEntranceModelServer used for outgoing calls. It also
 * resolves the protocol and registry through service delegates. invoke then compares each incoming
 * id with the four stored ids.
 */
package projects.tanks.multiplatform.entrance.model.entrance.externalentrance

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ExternalEntranceModelBase : Model<ExternalEntranceCC>() {
    protected lateinit var server: ExternalEntranceModelServer

    // Subclasses implement the client callbacks
    private val client : IExternalEntranceModelBase = this as IExternalEntranceModelBase

    private var modelId : Long = createInt64(108568170, 1674173608);

    val _linkAlreadyExistsId: Long = createInt64(440559406, 964760605)

    val _validationFailedId: Long = createInt64(1703558387, -1533773165)

    val _validationSuccessId: Long = createInt64(1270702467, -1082907539)

    val _wrongPasswordId: Long = createInt64(914150414, -1180956683)

    override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * Property initializers run in declaration order before this block, so modelId and both
     * delegates are ready when initCodecs uses them; id stays 0 until registration is done.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ExternalEntranceModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ExternalEntranceCC::class, false)))
    }

    /**
     * An id that matches none of the four does nothing, and protocolBuffer is never read because
     * no callback takes arguments.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _linkAlreadyExistsId -> client.linkAlreadyExists()
            _validationFailedId -> client.validationFailed()
            _validationSuccessId -> client.validationSuccess()
            _wrongPasswordId -> client.wrongPassword()
        }
    }
}
