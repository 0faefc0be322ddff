/*
 * Client model for a key package whose data arrives as KeysPackageCC. Construction creates the
 * server helper and registers the KeysPackageCC codec with the model registry under this model's
 * id.
 */
package projects.tanks.multiplatform.panel.model.shop.keys

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class KeysPackageModelBase : Model<KeysPackageCC>() {
    private var modelId : Long
    override var id : Long
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
    private val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    public lateinit var server : KeysPackageModelServer

    init {
        modelId = 8629995567796005946L
        // modelId is assigned before initCodecs because the codec is registered under it.
        initCodecs()
        id = modelId
    }

    fun initCodecs() {
        server = KeysPackageModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(KeysPackageCC::class ,false)))
    }

    /**
     * Handles no incoming methods, so every call is ignored.
     */
    override operator fun invoke(methodId : Long , protocolBuffer : ProtocolBuffer) {
    }
}
