/*
 * Declares the grenade SFX model over GrenadeSFXCC. On construction it creates its
 * GrenadeSFXModelServer and registers the GrenadeSFXCC codec with the model registry under
 * modelId.
 */
package projects.tanks.multiplatform.battlefield.models.grenade

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

/**
 * GrenadeSFXModelBase — base class for the grenade SFX model.
 *
 * Registers the GrenadeSFXCC constructor codec under the model id on creation.
 */
abstract class GrenadeSFXModelBase : Model<GrenadeSFXCC>() {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    lateinit var server: GrenadeSFXModelServer

    var modelId = 5905332953028903212L

    /**
     * Kotlin initialises members in declaration order, so this runs after the delegates and
     * modelId are set but before id. Since id then copies modelId, changing modelId later affects
     * neither id nor the registered codec.
     */
    init {
        initCodecs()
    }

    fun initCodecs() {
        server = GrenadeSFXModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId, protocol.getCodec(TypeCodecInfo(GrenadeSFXCC::class, false))
        )
    }

    override var id = modelId

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
