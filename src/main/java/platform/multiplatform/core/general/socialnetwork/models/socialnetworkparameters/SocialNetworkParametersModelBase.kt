/*
 * Base for the social network parameters model, typed by SocialNetworkParametersCC. Construction
 * creates the server helper, registers a SocialNetworkParametersCC codec with the model registry
 * under the fixed model id, then sets id to that same value. Subclasses must implement
 * ISocialNetworkParametersModelBase, or the client cast throws ClassCastException.
 */
package platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodecInfo
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SocialNetworkParametersModelBase : Model<SocialNetworkParametersCC>() {

    val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client:ISocialNetworkParametersModelBase = this as ISocialNetworkParametersModelBase
    protected lateinit var server:SocialNetworkParametersModelServer
    /**
     * This must stay above the init block: initializers run in declaration order, so if it were
     * moved below, it would still be 0 when initCodecs registers the codec.
     */
    private var modelId:Long = createInt64(1480731399, 760833293)
    override var id:Long = 0
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs(){
        server = SocialNetworkParametersModelServer(this)
        var typeCodecInfo: ICodecInfo =TypeCodecInfo(SocialNetworkParametersCC::class, false)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(typeCodecInfo))
    }

    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    }


}
