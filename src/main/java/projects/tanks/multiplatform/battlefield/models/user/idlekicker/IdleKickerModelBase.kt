/*
 * Client model with no incoming methods. Construction only creates an IdleKickerModelServer bound
 * to this instance and copies modelId into id. Unlike the turret model, it registers no
 * constructor codec, which matches its Unit type parameter.
 */
package projects.tanks.multiplatform.battlefield.models.user.idlekicker

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

abstract class IdleKickerModelBase : Model<Unit>() {
    lateinit var server: IdleKickerModelServer
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    var modelId: Long = 1331253363824714216L
    /**
     * This stays 0 until init assigns modelId.
     */
    override var id = 0L

    init {
        initCodecs()
        id = modelId
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // This model has no client-side methods to dispatch.
    }

    fun initCodecs() {
        server = IdleKickerModelServer(this)
    }
}
