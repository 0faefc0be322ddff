/*
 * Base class for the tank turn-over model. Construction creates its server companion and sets the
 * fixed model id. The cast to ITankTurnOverModelBase makes construction throw unless the subclass
 * implements that interface.
 */
package projects.tanks.multiplatform.battlefield.models.user.turnover

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TankTurnOverModelBase: Model<Unit>() {

    protected lateinit var server: TankTurnOverModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // Subclasses are expected to implement the client interface
    private val client: ITankTurnOverModelBase = this as ITankTurnOverModelBase

    private var modelId = createInt64(979293197, -632476978)

    init {

        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {

        server = TankTurnOverModelServer(this)
    }

    /**
     * No method ids are handled, so every incoming call is ignored and its buffer is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

}
