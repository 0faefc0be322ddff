/*
 * Base for the keys info model. Creating an instance builds its server helper and registers a
 * KeysInfoCC codec under modelId. invoke then routes incoming calls by method id, and the only one
 * handled is _changeById, which goes to the abstract changeBy that subclasses implement.
 */
package projects.tanks.multiplatform.panel.model.keys

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class KeysInfoModelBase : Model<KeysInfoCC>() {
    private val protocol by ServiceDelegate<IProtocol>()
    private val modelRegistry by ServiceDelegate<ModelRegistry>()
    lateinit var server: KeysInfoModelServer
    var modelId: Long = 6726403008449784914
    val _changeById = 8895568346538829654
    /**
     * Copied once from modelId while the object is built, so later changes to modelId do not
     * change id.
     */
    override var id: Long = modelId
    /**
     * Runs after the property initializers above it, so modelId is already set when the codec is
     * registered.
     */
    init {
        initCodecs()
    }
    fun initCodecs() {
        server = KeysInfoModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(
                KeysInfoCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any other method id is ignored and nothing is read from the buffer.
        if (_changeById == methodId) {
            // arguments arrive as two consecutive ints: index, then delta
            changeBy(protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt())
        }
    }

    abstract fun changeBy(index: Int, delta: Int)
}
