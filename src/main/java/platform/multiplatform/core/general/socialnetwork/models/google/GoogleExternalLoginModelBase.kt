/*
 * Base for the Google external login model: construction creates its server helper and sets id to
 * a fixed model id. Subclasses must implement IGoogleExternalLoginModelBase, because the client
 * property casts this to it during construction and throws ClassCastException otherwise.
 */
package platform.multiplatform.core.general.socialnetwork.models.google

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class GoogleExternalLoginModelBase : Model<Unit>() {

    val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client:IGoogleExternalLoginModelBase = this as IGoogleExternalLoginModelBase
    protected lateinit var server:GoogleExternalLoginModelServer
    private var modelId:Long = createInt64(132443900, -1454404345)
    override var id:Long = 0
    /**
     * This block runs after modelId is initialized only because modelId is declared above it.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs(){
        server = GoogleExternalLoginModelServer(this)
    }

    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    }


}
