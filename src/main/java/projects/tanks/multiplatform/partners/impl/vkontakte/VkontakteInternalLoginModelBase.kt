/*
 * Gives this model a fixed id and creates its server helper. Incoming calls are dispatched by
 * method id, but no id is handled.
 */
package projects.tanks.multiplatform.partners.impl.vkontakte

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class VkontakteInternalLoginModelBase : Model<Unit>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Throws ClassCastException during construction unless the subclass implements
     * IVkontakteInternalLoginModelBase.
     */
    private val client: IVkontakteInternalLoginModelBase = this as IVkontakteInternalLoginModelBase
    protected lateinit var server: VkontakteInternalLoginModelServer
    private var modelId: Long = createInt64(1975556474, 1605360392)
    override var id: Long = 0

    init {
        initCodecs()
        // Runs after id's initializer sets 0, so id keeps modelId.
        id = modelId
    }

    protected fun initCodecs() {
        server = VkontakteInternalLoginModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Every methodId falls through, and the buffer is never read.
        when (methodId) {
        }
    }

}
