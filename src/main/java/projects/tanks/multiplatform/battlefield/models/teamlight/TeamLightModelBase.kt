/*
 * Connects the team light model to the protocol. At construction it creates its server holder and
 * registers a TeamLightCC codec under the model's fixed id. The subclass must implement
 * ITeamLightModelBase, or the client cast fails during construction.
 */
package projects.tanks.multiplatform.battlefield.models.teamlight

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TeamLightModelBase : Model<TeamLightCC>() {

    protected lateinit var server: TeamLightModelServer
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)

    private val client = this as ITeamLightModelBase

    private var modelId = createInt64(40022888, 448727509)

    /**
     * Must stay below modelId, because initialisers run in declaration order and registration
     * reads that id.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = TeamLightModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TeamLightCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
        }
    }

}
