/*
 * Client-side model base that builds a LobbyLayoutModelServer bound to itself during construction.
 * The server has a public getter, so other code can send lobby layout calls through it.
 */
package projects.tanks.multiplatform.commons.models.layout

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class LobbyLayoutModelBase() : Model<Unit>() {
    /**
     * Subclasses must implement ILobbyLayoutModelBase, or this cast throws ClassCastException
     * during construction.
     */
    private val client: ILobbyLayoutModelBase = this as ILobbyLayoutModelBase

    private var modelId: Long = createInt64(1223707112, 492148927)

    override var id: Long = modelId

    lateinit var server: LobbyLayoutModelServer
        protected set

    init {
        initCodecs()
    }

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    protected fun initCodecs() {
        server = LobbyLayoutModelServer(this)
    }

    /**
     * Incoming calls are ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
}
