/*
 * Routes incoming suicide messages to the client and prepares the outgoing sender. Construction
 * registers a SuicideCC codec under the model id and creates a SuicideModelServer bound to this
 * model. invoke matches the method id, reads one Int delay from the buffer and passes it to
 * suicide on the subclass.
 */
package projects.tanks.multiplatform.battlefield.models.user.suicide

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SuicideModelBase() : Model<SuicideCC>() {

    protected lateinit var server: SuicideModelServer

    val protocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry by ServiceDelegate(ModelRegistry::class, null)
    // The concrete model subclass implements ISuicideModelBase
    private val client: ISuicideModelBase = this as ISuicideModelBase
    private var modelId: Long = createInt64(528941690, 1765829096)
    override var id: Long = 0
    val _suicideId: Long = createInt64(1484172224, 917467553)

    init {
        // initCodecs runs before id is assigned, so registration must use modelId directly, not
        // id.
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = SuicideModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(SuicideCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            // Any other method id falls through the when and is ignored without error.
            _suicideId -> {
                val suicideDelayMS: Int = protocolBuffer.buffer.readInt()
                client.suicide(suicideDelayMS)
            }
        }
    }
}
