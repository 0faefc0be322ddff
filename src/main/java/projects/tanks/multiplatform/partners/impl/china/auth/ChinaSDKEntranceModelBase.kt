/*
 * Turns incoming server calls for one model into handler calls. invoke compares the method id
 * against two fixed ids and calls the matching abstract handler. Neither handler takes arguments,
 * so the buffer is never read, and any other id is ignored. Construction creates the outgoing
 * server proxy and assigns the model id.
 */
package projects.tanks.multiplatform.partners.impl.china.auth

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

abstract class ChinaSDKEntranceModelBase : Model<Unit>() {

    lateinit var server : ChinaSDKEntranceModelServer
    private val protocol by ServiceDelegate<IProtocol>()
    private val modelRegistry by ServiceDelegate<ModelRegistry>()

    val _expiredTokenId = 8545424887360280089L

    val _setUnknownUserIdId = 1572719348146855807L

    var modelId = 4862526161024984254L

    /**
     * This block must stay below modelId's declaration, because Kotlin runs initializers in order.
     * Above it, id would be set to 0L.
     */
    init {

        initCodecs()
        id = modelId
    }

    fun initCodecs(){

        server = ChinaSDKEntranceModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _expiredTokenId) {

            expiredToken()
        }
        else if (methodId == _setUnknownUserIdId) {
            setUnknownUserId()
        }
    }


    abstract fun expiredToken()

    abstract fun setUnknownUserId()

}
